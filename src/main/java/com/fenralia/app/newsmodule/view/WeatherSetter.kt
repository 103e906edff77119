/*
 * Fills a weather widget. The constructor finds the child views and at once requests weather for
 * the stored latitude and longitude. A successful state goes to optData, which shows city,
 * condition, temperature and icon from the "today" object and makes the widget open
 * WeatherDetailH5Activity. A failed state or request goes to setNoData. Both paths prefer the
 * located locality and feature name over the server's city text.
 */
package com.fenralia.app.newsmodule.view

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenralia.app.assembly.common.BaseIJsonParseable
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.WeatherDetailH5Activity
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import org.json.JSONObject

class WeatherSetter(val view: View) {
    var city :TextView;
    var weather :TextView;
    var temperature:TextView;
    var weatherIcon:ImageView;
    var noData:View;
    init {
        city=view.findViewById(R.id.city)
        weather=view.findViewById(R.id.weather)
        temperature=view.findViewById(R.id.temperature)
        weatherIcon=view.findViewById(R.id.weather_icon)
        noData = view.findViewById(R.id.noData)
        // The request starts during construction, so the callbacks run after the views are already
        // found.
        getWeather()
    }

    private fun getWeather() {

        DataInvokeUtil.getWeather(AppFactoryGlobalConfig.latitude,AppFactoryGlobalConfig.longitude,"0", "xinzhi", object :
            LoadNetworkBack<BaseIJsonParseable> {
            override fun Suceess(t: BaseIJsonParseable) {
                if (t.state) {
                    // The "data" object may be absent; optData takes a nullable value and reads it
                    // with safe calls.
                    val data: JSONObject? = t.orginData.optJSONObject("data")
                    optData(data);
                } else {
                    setNoData()
                }
            }

            override fun Failure(any: Any) {
                setNoData()
            }

            // Other payloads are ignored and leave the widget unchanged.
            override fun otherData(s: String) {
            }

        }, BaseIJsonParseable())
    }


    private fun optData(data: JSONObject?){
        noData?.visibility = View.GONE
        city?.visibility = View.VISIBLE
        weather?.visibility = View.VISIBLE
        // Falls back to an empty URL when "xz_weather" is missing.
        val webUrl = data?.optString("xz_weather", "")
        val today = data?.optJSONObject("today")
        city?.text = today?.optString("path")
        val cityName = AppFactoryGlobalConfig.locationAddress
        // A located locality overrides the server's "path" text as "<locality> <featureName>".
        if (cityName != null && !TextUtils.isEmpty(cityName?.locality)) {
            city.text = "${cityName.locality} ${cityName.featureName}"
        }
        weather?.text = today?.optString("weather")
        temperature?.text = "${today?.optString("temperature")}°"
        GlideUtils.loadUrl(today?.optString("weather_icon"), weatherIcon, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
        // The click listener is set only on success; setNoData does not touch it.
        view.setOnClickListener {
            val intent = Intent(view.context, WeatherDetailH5Activity::class.java)
            intent.putExtra("WEATHER_URL", webUrl)
            view.context.startActivity(intent)
        }
    }

    private fun setNoData() {
        city?.visibility = View.GONE
        weather?.visibility = View.GONE
        noData?.visibility = View.VISIBLE
        // Uses a fixed placeholder icon in place of a loaded one.
        weatherIcon.setImageResource(R.drawable.weather_no_data)
        val cityName = AppFactoryGlobalConfig.locationAddress
        // The city row stays visible in the empty state when a located locality is known.
        if (cityName != null && !TextUtils.isEmpty(cityName.locality)) {
            city.visibility = View.VISIBLE
            city.text = "${cityName.locality} ${cityName.featureName}"
        }

    }
}

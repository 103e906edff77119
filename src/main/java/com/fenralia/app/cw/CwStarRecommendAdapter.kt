/*
 * Displays a list of HkkpprogramBean entries, drawing slice entries as a divider row and the rest
 * as playable video rows. Tapping a row's play button shows a progress dialog, sends a read-count
 * request, and requests the item's video detail. When the detail arrives, the row's container, the
 * first URL, the title and the runtime in seconds go to the shared VideoListPlayerUtil. When the
 * read count arrives, it is written into every entry with the same cmsId and those rows are
 * redrawn. Each holder keeps its own flag so repeat taps are ignored while its request is pending.
 * All holders share one dialog.
 */
package com.fenralia.app.cw

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.cloudist.acplibrary.ACProgressFlower
import com.google.gson.Gson
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.bean.HkkpprogramBean
import com.fenralia.app.newsmodule.bean.ReadCountBean
import com.fenralia.app.newsmodule.bean.VideoDetailBean
import com.fenralia.app.newsmodule.databinding.CwStarvideoListsliceBinding
import com.fenralia.app.newsmodule.databinding.CwYouliaoListtemBinding
import com.fenralia.app.newsmodule.fragment.video.vod.VideoListPlayerUtil
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.user.utils.LogUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil

class CwStarRecommendAdapter(context: Context, var playCall: VideoListPlayerUtil) :
    BaseRecyclerAdapterX<HkkpprogramBean>(context) {


    /**
     * One progress dialog is shared by every row holder. It is shown on tap and dismissed on every
     * callback path of the detail request and in the synchronous catch.
     */
    val dialog = ACProgressFlower.Builder(context)
        .direction(100)
        .bgColor(0xFF555555.toInt())
        .bgAlpha(0.9f)
        .sizeRatio(0.2f)
        .themeColor(Color.WHITE)
        .fadeColor(Color.DKGRAY).build()

    /**
     * viewType 1 is what getItemViewType returns for slice entries, and any other value builds a
     * video row, so the two methods must agree on the number.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            return SliceHolder(context)
        }
        return StarRecommendItemHolder(context)
    }

    /**
     * Only video rows are bound here. After the binding receives the config and the item, the hit
     * count text is set from the item's hitCount through formatPlayCount and the cw_playcount
     * string.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is StarRecommendItemHolder) {
            holder.contentViewBinding.setConfig(AppFactoryGlobalConfig.getAppServerConfigInfo(context))
            holder.contentViewBinding.setData(getItem(position))

            holder.contentViewBinding.hitCount.text =
                context.resources.getString(R.string.cw_playcount, formatPlayCount(getItem(position).hitCount))

        }
    }

    /**
     * Slice entries are the markers the fragment inserts after each group of programs.
     */
    override fun getItemViewType(position: Int): Int {
        if ((getItem(position)).isSlice) {
            return 1
        }
        return 0
    }

    class SliceHolder(context: Context) : BaseViewHolder<CwStarvideoListsliceBinding>(
        context,
        R.layout.cw_starvideo_listslice,
        1
    )

    /**
     * Declared inner so it can reach the adapter's dialog, playCall, data list and
     * notifyItemChanged.
     */
    inner class StarRecommendItemHolder(context: Context) : BaseViewHolder<CwYouliaoListtemBinding>(
        context, R.layout.cw_youliao_listtem, 1
    ) {

        init {
            contentViewBinding.centerPlay.setOnClickListener {
                // flag is true from the tap until a detail callback or the catch clears it, so
                // taps in between do nothing.
                if (!flag) {
                    try {


                        dialog.show()
                        val providerId = contentViewBinding.data!!.providerId
                        val providerAssetId = contentViewBinding.data!!.providerAssetId
                        // Keeps the item that was bound at tap time, so the response can tell
                        // whether this recycled holder now shows another item.
                        val requestedItem = contentViewBinding.data
                        flag = true
                        // The read-count request runs independently of the detail request, and its
                        // outcome does not affect playback.
                        updateReadCount(
                            contentViewBinding.data!!.cmsId.toString(),
                            contentViewBinding.data!!.type.toString()
                        )
                        DataInvokeUtil.getCMSVideoDetail(
                            providerId,
                            providerAssetId,
                            object : LoadNetworkBack<String> {
                                override fun Suceess(result: String) {
                                    dialog.dismiss()
                                    LogUtil.logw("Appfac", "" + result)
                                    // flag is cleared before parsing, so the row accepts taps
                                    // again whatever the response holds. An empty result only
                                    // dismisses the dialog and shows no toast.
                                    flag = false
                                    if (!TextUtils.isEmpty(result)) {
                                        var vodDetailBean =
                                            Gson().fromJson(result, VideoDetailBean::class.java)
                                        // Only the first entry of data is used. A response with
                                        // isSuccess false, null data or an empty list ends in the
                                        // toast below.
                                        if (vodDetailBean != null && vodDetailBean.isSuccess && vodDetailBean.data != null && vodDetailBean.data.size > 0 && vodDetailBean.data[0] != null) {
                                            var url = vodDetailBean.data[0].url
                                            // The identity check drops the URL if the holder was
                                            // rebound while waiting, so the video never starts
                                            // inside a row showing a different item.
                                            if (contentViewBinding.data !== requestedItem) return
                                            playCall.setPlayerContainer(
                                                itemView,
                                                (contentViewBinding as CwYouliaoListtemBinding).videoContainer as ViewGroup
                                            )
                                            // -1 remains when runtime is not h:m:s. For example,
                                            // "01:02:03" gives 3600 + 120 + 3 = 3723. A value like
                                            // "02:03" fails on times[2], and that exception is
                                            // caught here.
                                            var inDuration = -1
                                            try {
                                                val runtime = contentViewBinding.data!!.runtime
                                                val times =
                                                    runtime.split(":".toRegex()).toTypedArray()
                                                val hr = ("" + times[0]).toInt()
                                                val min = ("" + times[1]).toInt()
                                                val sec = ("" + times[2]).toInt()
                                                inDuration = hr * 60 * 60 + min * 60 + sec
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                            playCall.setVideoContent(
                                                url,
                                                contentViewBinding.data!!.title,
                                                inDuration
                                            )
                                        } else {
                                            // Shown only when the response parsed but holds no
                                            // usable first entry.
                                            ToastUtil.show(context, "获取播放地址失败")
                                        }


                                    }
                                }

                                // Failure and otherData only reset the flag and close the dialog,
                                // and the user sees no message.
                                override fun Failure(obj: Any) {
                                    flag = false
                                    dialog.dismiss()
                                }

                                override fun otherData(result: String) {
                                    flag = false
                                    dialog.dismiss()
                                }
                            })
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dialog.dismiss()
                        flag = false
                    }
                }
            }
        }

        /**
         * Sends the read count for the tapped item and writes the returned reads into the list.
         * notifyItemChanged then makes onBindViewHolder reformat the label.
         */
        private fun updateReadCount(articleId: String, type: String) {
            DataInvokeUtil.getReadCountCMS(
                articleId,
                type,
                object : LoadNetworkBack<String> {
                    override fun Suceess(result: String?) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                var bean = Gson().fromJson(result, ReadCountBean::class.java)
                                if (bean != null && bean.isState && bean.data != null) {
                                    val reads = bean.data.reads
                                    // Several entries can share one cmsId because the fragment
                                    // copies the parent record's id onto each child program, so
                                    // every matching row is updated.
                                    for ((index, model) in data.withIndex()) {
                                        if (model.cmsId == articleId) {
                                            model.hitCount = reads.toString()
                                            notifyItemChanged(index)
                                        }
                                    }


                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    // Errors are ignored, and the displayed count keeps its old value.
                    override fun Failure(obj: Any) {}
                    override fun otherData(result: String) {}
                })
        }

        /**
         * The flag lives on the holder rather than the item, so a pending request blocks only this
         * row, and the block follows the holder if it is rebound.
         */
        var flag = false
    }
}

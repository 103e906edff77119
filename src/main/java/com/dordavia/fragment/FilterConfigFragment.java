/*
 * Edits six tone adjustments through paired checkboxes and seek bars and keeps their values in
 * fields. NaN marks an adjustment as off, and vignetteMode -1 marks the vignette as off.
 * onCreateView builds the views, then onViewCreated pulls the host's current params into the
 * fields, and refreshViews maps them onto bar positions. Each user drag maps the bar position back
 * to a value, writes every field to the host's params and calls onValueChanged; each release does
 * the same and then calls onCommit. loadParams and restoreState work as a pair: the first
 * snapshots the host's params and clears everything, the second puts the snapshot back.
 */
package com.dordavia.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.dordavia.R;
import com.dordavia.ui.ExtFilterSeekBar;
import com.dordavia.utils.DialogUtils2;
import com.dordavia.utils.IMediaParamImp;
import com.dordavia.utils.ToningHost;

/**
 * Adjusts brightness, contrast, saturation, sharpness, temperature and vignette for the activity,
 * which must implement ToningHost. A field holding NaN means that adjustment is off. Values are
 * written back to host.getMediaParams() on every change.
 */
public class FilterConfigFragment extends BaseFragment2 {
    private float brightness = Float.NaN;
    private float contrast = Float.NaN;
    private float saturation = Float.NaN;
    private float sharpness = Float.NaN;
    private float temperature = Float.NaN;
    private float vignette = Float.NaN;
    private CheckBox brightnessCheckBox;
    /**
     * Set in onAttach by casting the activity, so an activity that does not implement ToningHost
     * throws ClassCastException there.
     */
    private ToningHost host;
    private CheckBox contrastCheckBox;
    private CheckBox saturationCheckBox;
    private CheckBox sharpenCheckBox;
    private CheckBox temperatureCheckBox;
    private CheckBox vignetteCheckBox;
    private CheckBox allCheckBox;
    private ExtFilterSeekBar brightnessSeekBar;
    private ExtFilterSeekBar contrastSeekBar;
    private ExtFilterSeekBar saturationSeekBar;
    private ExtFilterSeekBar sharpenSeekBar;
    private ExtFilterSeekBar temperatureSeekBar;
    private ExtFilterSeekBar vignetteSeekBar;
    /**
     * -1 means the vignette is off; refreshViews checks this value, not whether vignette is NaN.
     */
    private int vignetteMode = -1;
    /**
     * Read only by initViews, so setShowAll must be called before onCreateView for it to hide the
     * all-checkbox.
     */
    private boolean showAll = true;
    /**
     * May stay null; the diff button's touch handler checks for null before forwarding.
     */
    private OnDiffTouchListener diffListener;
    /**
     * Snapshot taken by loadParams and applied by restoreState. It is never cleared, so calling
     * restoreState again reapplies the same snapshot.
     */
    private IMediaParamImp pendingParams = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (ToningHost) getActivity();
    }

    public FilterConfigFragment() {
    }

    public static FilterConfigFragment newInstance() {
        return new FilterConfigFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fiter_config_layout, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews has already run in onCreateView, so the views that refreshViews touches exist.
        // If the host has no params, the fields stay NaN and the views keep their layout state.
        IMediaParamImp param = host.getMediaParams();
        if (null != param) {
            brightness = param.getBrightness();
            contrast = param.getContrast();
            saturation = param.getSaturation();
            sharpness = param.getSharpness();
            vignette = param.getVignette();
            temperature = param.getTemperature();
            vignetteMode = param.getVignetteMode();
            refreshViews();
        }
    }

    private void refreshViews() {
        // The 50 and 25 used below are raw progress values. They sit at the neutral value
        // (brightness 0, contrast 1, saturation 1) only when a bar's max is 100.
        brightnessSeekBar.setNeutralProgress(50);

        // brightness ranges from -1 to 1
        float v = brightnessSeekBar.getMax() * (brightness + 1.0f) / 2.0f;
        // A NaN brightness carries into v, so the NaN test on v doubles as the off test. With max
        // 100, brightness 0.2 gives v = 100*1.2/2 = 60, and the off state puts the thumb at 50.
        if (Float.isNaN(v)) {
            v = brightnessSeekBar.getMax() / 2.0f;
            brightnessCheckBox.setChecked(false);
            brightnessSeekBar.setActive(false);
        } else {
            brightnessCheckBox.setChecked(true);
            brightnessSeekBar.setActive(true);
        }
        brightnessSeekBar.setProgress((int) v);

        contrastSeekBar.setNeutralProgress(25);
        if (Float.isNaN(contrast)) {
            // Off contrast places the thumb at max/4, the same spot that contrast 1 maps to. When
            // on, progress = max*contrast/4, so with max 100, contrast 2 gives 50.
            contrastSeekBar.setProgress((int) (contrastSeekBar.getMax() * 1f / 4));
            contrastCheckBox.setChecked(false);
            contrastSeekBar.setActive(false);
        } else {
            contrastSeekBar.setActive(true);
            contrastCheckBox.setChecked(true);
            contrastSeekBar.setProgress((int) (contrastSeekBar.getMax() * contrast / 4));

        }

        saturationSeekBar.setNeutralProgress(50);
        if (Float.isNaN(saturation)) {
            saturationCheckBox.setChecked(false);
            saturationSeekBar.setActive(false);
            // Off saturation sits at the midpoint. When on, progress = max*saturation/2, so
            // saturation 1 with max 100 gives 50.
            saturationSeekBar.setProgress((int) (saturationSeekBar.getMax() * 1 / 2f));
        } else {
            saturationCheckBox.setChecked(true);
            saturationSeekBar.setActive(true);
            saturationSeekBar.setProgress((int) (saturationSeekBar.getMax() * saturation / 2f));
        }

        if (Float.isNaN(sharpness)) {
            sharpenCheckBox.setChecked(false);
            sharpenSeekBar.setActive(false);
        } else {
            sharpenCheckBox.setChecked(true);
            sharpenSeekBar.setActive(true);
        }
        // Progress is max*sharpness. A NaN sharpness casts to int 0 in Java, so an off bar rests
        // at 0.
        sharpenSeekBar.setProgress((int) (sharpenSeekBar.getMax() * sharpness));

        if (Float.isNaN(temperature)) {
            temperatureCheckBox.setChecked(false);
            temperatureSeekBar.setActive(false);
        } else {
            temperatureSeekBar.setActive(true);
            temperatureCheckBox.setChecked(true);
        }
        // Uses the same mapping as sharpness: temperature 0.3 with max 100 gives 30, and NaN gives
        // 0.
        temperatureSeekBar.setProgress((int) (temperatureSeekBar.getMax() * temperature));

        // Vignette on/off follows vignetteMode rather than a NaN check on vignette.
        if (-1 != vignetteMode) {
            vignetteSeekBar.setActive(true);
            vignetteCheckBox.setChecked(true);
        } else {
            vignetteSeekBar.setActive(false);
            vignetteCheckBox.setChecked(false);
        }
        // Uses the same 0..1 mapping; a NaN vignette casts to progress 0.
        vignetteSeekBar.setProgress((int) (vignetteSeekBar.getMax() * vignette));

    }

    /**
     * Pushes all six fields, not only the one that changed, so the host always receives the full
     * set. The value argument is only what gets reported to onValueChanged.
     */
    private void applyValue(float value) {
        commitParams();
        host.onValueChanged(value);
    }

    /**
     * Writes the fields into the host params as a side effect before reading the checkbox.
     */
    public boolean isAllChecked() {
        commitParams();
        return allCheckBox.isChecked();
    }

    /**
     * Used on touch release and by restoreState: it writes the fields, then tells the host to
     * commit them.
     */
    private void applyChanges() {
        commitParams();
        host.onCommit();
    }

    private void commitParams() {
        // If the host has no params object, nothing is written, and the fragment's fields alone
        // hold the edits.
        IMediaParamImp param = host.getMediaParams();
        if (null != param) {
            param.setBrightness(brightness);
            param.setContrast(contrast);
            param.setSaturation(saturation);
            param.setSharpness(sharpness);
            param.setTemperature(temperature);
            param.setVignette(vignette);
            param.setVignetteMode(vignetteMode);
        }
    }

    /**
     * Clears all adjustments and moves the bars to their off positions. applyValue then writes the
     * NaNs into the host params and reports 0 as the changed value.
     */
    private void resetParams() {
        brightness = Float.NaN;
        contrast = Float.NaN;
        saturation = Float.NaN;
        sharpness = Float.NaN;
        vignette = Float.NaN;
        temperature = Float.NaN;
        vignetteMode = -1;
        refreshViews();
        applyValue(0);
    }

    private void showResetDialog() {
        String message = getString(R.string.toning_reset_msg);
        // Cancel does nothing; only the confirm button clears the adjustments.
        DialogUtils2.show(getContext(), "", message, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetParams();
            }
        });
    }

    /**
     * Receives the raw MotionEvent action from the diff button, so down, move and up reach the
     * listener as separate calls.
     */
    public interface OnDiffTouchListener {
        public void onTouchAction(int action);
    }

    public void setShowAll(boolean show) {
        showAll = show;
    }

    public void setDiffListener(OnDiffTouchListener listener) {
        diffListener = listener;
    }

    private void initViews() {
        allCheckBox = (CheckBox) findView(R.id.cbToningAll);
        if (!showAll) {
            allCheckBox.setVisibility(View.GONE);
        }
        // The all-checkbox is unchecked as soon as reset is tapped, before the user confirms or
        // cancels.
        findView(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allCheckBox.setChecked(false);
                showResetDialog();
            }
        });

        findView(R.id.btnDiff).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (diffListener != null) diffListener.onTouchAction(event.getAction());
                // Returning true consumes the gesture, so the view keeps receiving the rest of its
                // events after ACTION_DOWN.
                return true;
            }
        });
        brightnessCheckBox = (CheckBox) findView(R.id.tvFilterBrightness);
        contrastCheckBox = (CheckBox) findView(R.id.tvFilterContrast);
        saturationCheckBox = (CheckBox) findView(R.id.tvFilterSaturation);
        sharpenCheckBox = (CheckBox) findView(R.id.tvFilterSharpen);
        temperatureCheckBox = (CheckBox) findView(R.id.tvFilterTemperature);
        vignetteCheckBox = (CheckBox) findView(R.id.tvFiltervignette);

        brightnessSeekBar = (ExtFilterSeekBar) findView(R.id.sbar_brightness);
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Inverse of the refreshViews mapping: progress 75 with max 100 gives 75*2/100 - 1 =
            // 0.5.
            void updateValue(int progress, int max) {
                brightness = progress * 2.0f / max - 1.0f;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls from refreshViews arrive with fromUser false and
                // are ignored, so redrawing the bars never rewrites the fields.
                if (fromUser) {
                    updateValue(progress, seekBar.getMax());
                    applyValue(brightness);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching a bar switches its adjustment on. The tip shows the value held before
                // the drag, which is NaN if the adjustment was off.
                brightnessCheckBox.setChecked(true);
                host.showTip(R.string.filter_config_brightness, brightness);
                brightnessSeekBar.setActive(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Recomputed from the final position so the committed value matches the bar even
                // when no fromUser change arrived during the touch.
                updateValue(seekBar.getProgress(), seekBar.getMax());
                applyChanges();
            }
        });

        contrastSeekBar = (ExtFilterSeekBar) findView(R.id.sbar_contrast);
        contrastSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            void updateValue(int progress, int max) {
                // Progress 25 with max 100 gives contrast 1.0; the full bar reaches 4.0.
                contrast = progress * 4.0f / max;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    updateValue(progress, seekBar.getMax());
                    applyValue(contrast);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                contrastSeekBar.setActive(true);
                contrastCheckBox.setChecked(true);
                host.showTip(R.string.filter_config_contrast, contrast);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                updateValue(seekBar.getProgress(), seekBar.getMax());
                applyChanges();
            }
        });

        saturationSeekBar = (ExtFilterSeekBar) findView(R.id.sbar_saturation);
        saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Range is 0..2; progress 50 with max 100 gives saturation 1.0.
                    saturation = progress * 2.0f / seekBar.getMax();

                    applyValue(saturation);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                saturationCheckBox.setChecked(true);
                saturationSeekBar.setActive(true);
                host.showTip(R.string.filter_config_saturation, saturation);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                saturation = seekBar.getProgress() * 2.0f / seekBar.getMax();
                applyChanges();
            }
        });
        sharpenSeekBar = (ExtFilterSeekBar) findView(R.id.sbar_sharpen);
        sharpenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Range is 0..1, a plain fraction of the bar.
                    sharpness = progress * 1.0f / seekBar.getMax();

                    applyValue(sharpness);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                sharpenCheckBox.setChecked(true);
                sharpenSeekBar.setActive(true);
                host.showTip(R.string.filter_config_sharpness, sharpness);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sharpness = seekBar.getProgress() * 1.0f / seekBar.getMax();
                applyChanges();
            }
        });

        temperatureSeekBar = (ExtFilterSeekBar) findView(R.id.sbar_temperature);
        temperatureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Range is 0..1; progress 30 with max 100 gives 0.3.
                    temperature = progress * 1.0f / seekBar.getMax();

                    applyValue(temperature);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                temperatureCheckBox.setChecked(true);
                temperatureSeekBar.setActive(true);
                host.showTip(R.string.filter_config_white_balance, temperature);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                temperature = seekBar.getProgress() * 1.0f / seekBar.getMax();
                applyChanges();
            }
        });
        vignetteSeekBar = (ExtFilterSeekBar) findView(R.id.sbar_vignette);
        vignetteSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Calls the updateValue declared further down in this listener, which sets
                    // vignetteMode along with vignette.
                    updateValue(seekBar.getProgress(), seekBar.getMax());
                    applyValue(vignette);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                vignetteCheckBox.setChecked(true);
                vignetteSeekBar.setActive(true);
                host.showTip(R.string.filter_config_vignette, vignette);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                updateValue(seekBar.getProgress(), seekBar.getMax());
                applyChanges();
            }

            // Any position above 0 turns the vignette on with mode 65553. Progress 0 gives
            // vignette 0 and mode -1, which refreshViews treats as off.
            private void updateValue(int progress, int max) {
                vignette = progress * 1.0f / max;
                if (vignette > 0 && vignette <= 1.0f) {
                    vignetteMode = 65553;
                } else {
                    vignetteMode = -1;
                }
            }
        });
    }

    /**
     * The host params are copied before resetParams runs, because resetParams writes NaN into the
     * host's params object and would overwrite the values being saved.
     */
    public void loadParams() {
        IMediaParamImp param = host.getMediaParams();
        // With no host params the snapshot is null, and a later restoreState keeps whatever values
        // the fields hold at that point.
        pendingParams = null != param ? param.copy() : null;
        resetParams();
    }

    public void restoreState() {
        if (pendingParams != null) {
            brightness = pendingParams.getBrightness();
            contrast = pendingParams.getContrast();
            saturation = pendingParams.getSaturation();
            sharpness = pendingParams.getSharpness();
            vignette = pendingParams.getVignette();
            temperature = pendingParams.getTemperature();
            vignetteMode = pendingParams.getVignetteMode();
        }
        // Runs with or without a snapshot, so the views and the host are always brought in line
        // with the fields.
        refreshViews();
        applyChanges();
    }
}

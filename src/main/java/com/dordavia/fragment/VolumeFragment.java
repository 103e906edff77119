/*
 * Adjusts the original-audio mix factor with a 0–500 SeekBar and applies each drag to the editor
 * right away. The host context must implement EditorHost and ActivityProvider. The factor read at
 * attach time is the baseline. Cancelling with a changed value asks for confirmation, then
 * restores that baseline to the helper and the editor before going back. Confirming keeps whatever
 * value is current.
 */
package com.dordavia.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dordavia.EditorHost;
import com.dordavia.R;
import com.dordavia.utils.ActivityProvider;
import com.dordavia.utils.DialogUtils2;
import com.dordavia.utils.GraffitiEditorHelper;

/**
 * 调节原音音量界面
 */
public class VolumeFragment extends BaseFragment2 {

    private int originalFactor;//刚打开时的mixFactor,用于取消时恢复原先的值。
    private EditorHost listener;
    private SeekBar seekBar;
    private GraffitiEditorHelper helper;

    public static VolumeFragment newInstance() {
        // The arguments bundle is empty, so the fragment reads nothing from it.
        Bundle args = new Bundle();

        VolumeFragment fragment = new VolumeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (EditorHost) context;
        // The factor is read here, before any view exists, so the cancel baseline is the value
        // from before this screen changed anything.
        helper = ((ActivityProvider) context).getEditorHelper();

        originalFactor = helper.getFactor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_volume, container, false);

        seekBar = (SeekBar) findView(R.id.sbFactor);
        // Progress maps straight to the factor, so 250 on the bar is a factor of 250.
        seekBar.setMax(500);
        seekBar.setProgress(helper.getFactor());

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // setProgress in onCreateView also fires this callback with fromUser false, so the
                // initial value is not pushed back to the editor. The editor receives the helper's
                // stored factor, not the raw progress.
                if (fromUser) {
                    helper.setFactor(progress);
                    listener.getEditor().setOriginalMixFactor(helper.getFactor());
                }

            }
        });

        TextView tvFactor = (TextView) findView(R.id.tvFactorType);
        tvFactor.setText(R.string.videoVoice);

        TextView title = (TextView) findView(R.id.tvBottomTitle);
        title.setText(R.string.volume);

        findView(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the final value is compared. Dragging 100 → 250 → 100 counts as unchanged
                // and goes back without a dialog.
                if (originalFactor != helper.getFactor()) {

                    showCancelConfirm();
                } else {
                    listener.onBack();
                }
            }
        });
        findView(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming keeps the current factor. Nothing is restored.
                listener.onSure();
            }
        });
        return rootView;
    }


    /**
     * The dialog's cancel button does nothing. Its sure button restores the baseline through
     * close(false).
     */
    public void showCancelConfirm() {

        DialogUtils2.createAlertDialog(activity,
                activity.getString(R.string.dialog_tips),
                activity.getString(R.string.cancel_all_changed),
                activity.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                },
                activity.getString(R.string.sure),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        close(false);
                        dialog.dismiss();
                    }
                }, false, null).show();
    }

    /**
     * When from is false, the baseline is written to the helper and then to the editor before
     * onBack. When it is true, onBack runs with the current value kept.
     */
    private void close(boolean from) {

        if (!from) {
            helper.setFactor(originalFactor);
            listener.getEditor().setOriginalMixFactor(helper.getFactor());
        }
        listener.onBack();
    }


}

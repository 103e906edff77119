/*
 * Shows a report sheet whose reasons come from the controller, and sends the one the member picks.
 * The caller must call setJuBaoController, and setAuthorId, before the view is created.
 * onCreateView then asks the controller for the reasons, passing this fragment as the callback.
 * onReasons fills the radio group, the send button calls submit, and onSubmitted or onError handle
 * the reply.
 */
package com.lanmelor.details;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.user.model.UserInfo;
import com.lanmelor.controler.LanmeLorJuBaoController;

import java.util.List;

/**
 * Report sheet: loads the reasons through the controller, lets the member pick one and sends the
 * report on the author (or the item) set by setAuthorId. newInstance takes the colour of the send
 * button ("#RRGGBB"; empty for the default).
 */
public class ReportDialogFragment extends DialogFragment implements LanmeLorJuBaoController.JuBaoCallback {

    private static final String COLOR = "color";
    private LanmeLorJuBaoController juBaoController;
    /** true: the report is on an author; false: on a piece of content. */
    private boolean reportAuthor;
    /**
     * Passed unchanged to the controller's submit; it is null if setAuthorId was never called.
     */
    private String authorId;
    private RadioGroup reasonGroup;
    private Button submit;

    public static ReportDialogFragment newInstance(String color) {
        ReportDialogFragment fragment = new ReportDialogFragment();
        Bundle args = new Bundle();
        args.putString(COLOR, color);
        fragment.setArguments(args);
        return fragment;
    }

    public void setJuBaoController(LanmeLorJuBaoController controller, boolean reportAuthor) {
        this.juBaoController = controller;
        this.reportAuthor = reportAuthor;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    /**
     * The same type string is used both to load the reasons and to submit, so both requests name
     * the same kind of report.
     */
    private String reportedType() {
        return reportAuthor ? "author" : "content";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lanmelor_report_dialog, container, false);
        reasonGroup = view.findViewById(R.id.report_reasons);
        submit = view.findViewById(R.id.report_submit);
        String color = getArguments() != null ? getArguments().getString(COLOR) : null;
        if (!TextUtils.isEmpty(color)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, such
            // as one without the '#'; the button then keeps its background from the layout.
            try {
                submit.setBackgroundColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
            }
        }
        submit.setOnClickListener(v -> send());
        view.findViewById(R.id.report_cancel).setOnClickListener(v -> dismiss());
        if (juBaoController != null) {
            juBaoController.getReasons(reportedType(), this);
        } else {
            // The controller is set by the caller and is not kept when the fragment is recreated.
            dismissAllowingStateLoss();
        }
        return view;
    }

    private void send() {
        // With nothing checked, getCheckedRadioButtonId returns -1 and findViewById finds no view,
        // so the instanceof test below fails and the member is asked to pick a reason.
        View checked = reasonGroup.findViewById(reasonGroup.getCheckedRadioButtonId());
        if (!(checked instanceof RadioButton)) {
            ToastUtil.show(getContext(), R.string.lanmelor_report_pick);
            return;
        }
        String uid = UserInfo.getUserInfo(requireContext()).getUserid();
        // The reason is sent as the label of the chosen button, not as its index.
        juBaoController.submit(((RadioButton) checked).getText().toString(), authorId, reportedType(), uid, this);
    }

    @Override
    public void onReasons(List<CharSequence> reasons) {
        // A reply that arrives before onCreateView has set the group is dropped.
        if (reasonGroup == null) return;
        reasonGroup.removeAllViews();
        for (CharSequence reason : reasons) {
            RadioButton button = new RadioButton(reasonGroup.getContext());
            // Each button needs its own id so the group can track which one is checked, and send
            // looks the button up by that id.
            button.setId(View.generateViewId());
            button.setText(reason);
            reasonGroup.addView(button);
        }
    }

    @Override
    public void onSubmitted() {
        if (getContext() != null) ToastUtil.show(getContext(), R.string.lanmelor_report_done);
        // Allowing state loss lets the reply close the sheet even if it arrives after the host has
        // saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onError() {
        // On failure the sheet stays open, so the member can send again.
        if (getContext() != null) ToastUtil.show(getContext(), R.string.lanmelor_report_fail);
    }
}

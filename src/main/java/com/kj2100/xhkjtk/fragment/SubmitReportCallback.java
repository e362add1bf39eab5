/*
 * Handles the answer-submission response for a SubmitDialogFragment. On success it marks the
 * fragment submitted and, unless the stored QPID is "117", shows a success message, opens
 * ReportActivity with the report and identifiers read from the host activity, then finishes that
 * host. The host is cast to CombinationActivity when the fragment's action is "CombinationPaper"
 * and to QuestionActivity otherwise, so the dialog must run inside the matching activity. On error
 * the message is shown and the fragment's state reset.
 */
package com.kj2100.xhkjtk.fragment;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.activity.CombinationActivity;
import com.kj2100.xhkjtk.activity.QuestionActivity;
import com.kj2100.xhkjtk.activity.ReportActivity;
import com.kj2100.xhkjtk.bean.ReportBean;
import com.kj2100.xhkjtk.net.callback.ObjectResultCallback;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.Objects;

class SubmitReportCallback extends ObjectResultCallback<ReportBean> {

    @Override
    public void onResponse(Result<ReportBean> response, int id) {
        //提交成功，最后提示跳转到报告界面
        fragment.submitted = true;
        // For QPID "117" the fragment shows its own submitted state through showSubmitted and no
        // report screen is opened.
        if (TextUtils.equals(SharedPreferencesUtil.getQPID(), "117")) {
            fragment.showSubmitted();
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.messageView.setText("提交成功");
        fragment.messageView.setVisibility(View.VISIBLE);
        Intent i = new Intent(fragment.getActivity(), ReportActivity.class);
        // ReportActivity gets the action under "ReportActivity" and the returned ReportBean under
        // "report_action"; both branches add examClassID and the answer results.
        i.putExtra("ReportActivity", fragment.action);
        i.putExtra("report_action", response.Data);
        if (TextUtils.equals(fragment.action, "CombinationPaper")) {
            i.putExtra("PaperID", ((CombinationActivity) Objects.requireNonNull(fragment.getActivity())).answerBean.getPaperID());
            i.putExtra("TagNumber", ((CombinationActivity) fragment.getActivity()).answerBean.getTagNumber());
            i.putExtra("examClassID", ((CombinationActivity) fragment.getActivity()).answerBean.getExamClassID());
            // getAnswerResults must return an ArrayList of Parcelable items, or this cast fails.
            i.putParcelableArrayListExtra("answerBean", (ArrayList<? extends Parcelable>) ((CombinationActivity) fragment.getActivity()).answerBean.getAnswerResults());
        } else {
            i.putExtra("directory_sitesID", ((QuestionActivity) Objects.requireNonNull(fragment.getActivity())).directorySitesId);
            i.putExtra("examClassID", ((QuestionActivity) fragment.getActivity()).examClassId);
            i.putExtra("chapterID", ((QuestionActivity) fragment.getActivity()).chapterId);
            i.putParcelableArrayListExtra("answerBean", (ArrayList<? extends Parcelable>) ((QuestionActivity) Objects.requireNonNull(fragment.getActivity())).answer.getAnswerResults());
        }
        // The report screen is started before the host finishes, so the user lands on the report
        // rather than back on the question screen.
        fragment.getActivity().startActivity(i);
        fragment.getActivity().finish();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        //提交失败
        fragment.messageView.setText(e.getMessage());
        fragment.resetState();
    }

    final SubmitDialogFragment fragment;

    SubmitReportCallback(SubmitDialogFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Shows a submit-answers dialog over a question screen, sends the answers through ApiClient, then
 * offers either the analysis screen or leaving the quiz. The KEY_ACTION argument picks both the
 * host activity type and the save call. QuestionActivity is used for an empty action or the
 * wrong-question and collection list actions, and CombinationActivity for any other action. When
 * KEY_TEXT is empty, the dialog skips confirmation and submits at once. The submitted flag
 * switches the meaning of both buttons, and showSubmitted and resetState move the views between
 * states.
 */
package com.kj2100.xhkjtk.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.fy.okhttp.callback.Callback;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.AnalysisActivity;
import com.kj2100.xhkjtk.activity.CombinationActivity;
import com.kj2100.xhkjtk.activity.QuestionActivity;
import com.kj2100.xhkjtk.api2.ApiClient;

import java.util.ArrayList;
import java.util.Objects;

public class SubmitDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {
    public static final String KEY_ACTION = "ARGUMENT_ACTION";
    public static final String KEY_TEXT = "ARGUMENT_TEXT";
    /**
     * While false, the two buttons mean submit and cancel. While true, they mean view analysis and
     * quit.
     */
    boolean submitted;
    private String text;
    String action;
    TextView messageView;
    ProgressBar progressBar;
    private Button cancelButton, submitButton;

    /**
     * Hides the message and both buttons behind the progress bar, so no second click can start
     * another request while one runs.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
    }

    private void submitAnswers() {
        showLoading();
        // The host activity must match the action. A cast to the wrong type throws
        // ClassCastException, and requireNonNull throws if the fragment has no activity.
        if (TextUtils.isEmpty(action)) {
            ApiClient.saveExamRecord(Objects.requireNonNull((QuestionActivity) Objects.requireNonNull(getActivity())).answer, createCallback());
        } else if (TextUtils.equals(action, "WrongQuestionListActivity")) {
            ApiClient.saveWrongRecord(Objects.requireNonNull((QuestionActivity) getActivity()).answer, createCallback());
        } else if (TextUtils.equals(action, "CollectQuestionListActivity")) {
            ApiClient.saveCollectionRecord(Objects.requireNonNull((QuestionActivity) getActivity()).answer, createCallback());
        } else {
            // Any other non-empty action, for example "CombinationPaper", saves the combination
            // paper's answerBean as an exam record.
            ApiClient.saveExamRecord(Objects.requireNonNull((CombinationActivity) getActivity()).answerBean, createCallback());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_submit:
                if (submitted) {//跳转到解析
                    jumpToAnalysis();
                } else {
                    submitAnswers();
                }
                break;
            case R.id.btn_dialog_submit_cancel:
                if (submitted) {//退出答题
                    Objects.requireNonNull(getActivity()).finish();
                } else {//取消 继续答题
                    dismiss();
                }
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            text = arguments.getString(KEY_TEXT);
            action = arguments.getString(KEY_ACTION);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_submit, null);
        messageView = view.findViewById(R.id.tv_dialog_submit);
        messageView.setText(text);
        progressBar = view.findViewById(R.id.pb_dialog_submit);
        cancelButton = view.findViewById(R.id.btn_dialog_submit_cancel);
        submitButton = view.findViewById(R.id.btn_dialog_submit);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // An empty or missing KEY_TEXT means no confirmation step: loading starts and the answers
        // are sent while the dialog is still being created.
        if (TextUtils.isEmpty(text)) {
            showLoading();
            submitAnswers();
        }
        builder.setView(view);
        return builder.create();
    }

    /**
     * Each request gets a fresh SubmitReportCallback bound to this fragment.
     */
    private Callback createCallback() {
        return new SubmitReportCallback(this);
    }


    private void jumpToAnalysis() {
        Intent intent = new Intent(getActivity(), AnalysisActivity.class);
        // The action string is passed on under the "ReportActivity" key.
        intent.putExtra("ReportActivity", action);
        intent.putExtra("analysis_type", "all_question_analysis");
        // Only the exact "CombinationPaper" action reads paper, tag and exam class data from
        // CombinationActivity. Every other action reads directory, exam class and chapter IDs from
        // QuestionActivity.
        if (TextUtils.equals(action, "CombinationPaper")) {
            intent.putExtra("PaperID", ((CombinationActivity) Objects.requireNonNull(getActivity())).answerBean.getPaperID());
            intent.putExtra("TagNumber", ((CombinationActivity) getActivity()).answerBean.getTagNumber());
            intent.putExtra("examClassID", ((CombinationActivity) getActivity()).answerBean.getExamClassID());
            // The answer results are cast to ArrayList, so the cast throws if getAnswerResults
            // returns another List type.
            intent.putParcelableArrayListExtra("answerBean", (ArrayList<? extends Parcelable>) ((CombinationActivity) getActivity()).answerBean.getAnswerResults());
        } else {
            intent.putExtra("directory_sitesID", ((QuestionActivity) Objects.requireNonNull(getActivity())).directorySitesId);
            intent.putExtra("examClassID", ((QuestionActivity) getActivity()).examClassId);
            intent.putExtra("chapterID", ((QuestionActivity) getActivity()).chapterId);
            intent.putParcelableArrayListExtra("answerBean", (ArrayList<? extends Parcelable>) Objects.requireNonNull((QuestionActivity) getActivity()).answer.getAnswerResults());
        }
        startActivity(intent);
        // The host is finished right after analysis starts, so going back does not return to the
        // quiz.
        getActivity().finish();
    }

    /**
     * Brings the message and both buttons back and relabels them for the choice after submission.
     * It does not set submitted itself.
     */
    final void showSubmitted() {
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText("已提交答案，是否查看答案解析？");
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText("退出答题");
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("查看解析");
    }

    /**
     * Clears submitted and shows the message and buttons again without changing their text, which
     * returns the dialog to the confirm state.
     */
    final void resetState() {
        submitted = false;
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
    }

    /**
     * args may be null. onCreateDialog then leaves text and action null, which submits at once as
     * an exam record from QuestionActivity.
     */
    public static SubmitDialogFragment newInstance(@Nullable Bundle args) {
        SubmitDialogFragment sf = new SubmitDialogFragment();
        sf.setArguments(args);
        return sf;
    }
}

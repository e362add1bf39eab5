/*
 * Binds ReportActivity's seven display views and two analysis buttons from a root view, and gives
 * each button its own click listener. The button views are kept so unbind can remove their
 * listeners. unbind also nulls every bound field in the activity and fails if called a second
 * time.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kj2100.xhkjtk.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View wrongParseView;

  private View allParseView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if a view is absent or not of the expected type, with the field name
    // in the message.
    target.tvReportQcount = Utils.findRequiredViewAsType(source, R.id.tv_report_qcount, "field 'tvReportQcount'", TextView.class);
    target.tvReportRightnumb = Utils.findRequiredViewAsType(source, R.id.tv_report_rightnumb, "field 'tvReportRightnumb'", TextView.class);
    target.tvReportWrongnumb = Utils.findRequiredViewAsType(source, R.id.tv_report_wrongnumb, "field 'tvReportWrongnumb'", TextView.class);
    target.tvReportNocount = Utils.findRequiredViewAsType(source, R.id.tv_report_nocount, "field 'tvReportNocount'", TextView.class);
    target.lvWeike = Utils.findRequiredViewAsType(source, R.id.lv_report_wk, "field 'lvWeike'", ListView.class);
    target.tvAccuracy = Utils.findRequiredViewAsType(source, R.id.tv_report_accuracy, "field 'tvAccuracy'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_report_hint, "field 'tvHint'", TextView.class);
    // Each button is found once, cast into its field, remembered for unbind and then given a
    // listener built from this binding and the activity.
    view = Utils.findRequiredView(source, R.id.btn_report_wrongparse, "field 'btnReportWrongparse' and method 'onViewClicked'");
    target.btnReportWrongparse = Utils.castView(view, R.id.btn_report_wrongparse, "field 'btnReportWrongparse'", Button.class);
    wrongParseView = view;
    view.setOnClickListener(new WrongParseClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_report_allparse, "field 'btnReportAllparse' and method 'onViewClicked'");
    target.btnReportAllparse = Utils.castView(view, R.id.btn_report_allparse, "field 'btnReportAllparse'", Button.class);
    allParseView = view;
    view.setOnClickListener(new AllParseClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // Throws on a repeated unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReportQcount = null;
    target.tvReportRightnumb = null;
    target.tvReportWrongnumb = null;
    target.tvReportNocount = null;
    target.lvWeike = null;
    target.tvAccuracy = null;
    target.tvHint = null;
    target.btnReportWrongparse = null;
    target.btnReportAllparse = null;

    // Listeners are detached so the views no longer hold listeners that point back at the
    // activity.
    wrongParseView.setOnClickListener(null);
    wrongParseView = null;
    allParseView.setOnClickListener(null);
    allParseView = null;
  }
}

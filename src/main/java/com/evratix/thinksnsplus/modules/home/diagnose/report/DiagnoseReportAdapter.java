/*
 * Binds each DiagnoseReportBean row of the report list and opens the matching report screen when a
 * row is tapped. convert sets the type label and icons, the vehicle title, the time with an
 * optional month header, a device chip and a fault badge. It asks isNewMonth whether this row's
 * month differs from the row above, and wires a throttled click to openReport, which picks a
 * screen by report_type. Times arrive either as formatted text with ':' or as epoch numbers,
 * perhaps with a fraction and perhaps in seconds. Both methods drop the fraction and treat ten
 * digits or fewer as seconds. Deleting a row is passed to an outside DeleteListener.
 */
package com.evratix.thinksnsplus.modules.home.diagnose.report;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.TextView;

import com.renvenix.diagnose.Activity.DataStreamPlaybackActivity;
import com.renvenix.diagnose.activity.blackbox.datastream.BlackBoxDatastreamSelectActivity;
import com.renvenix.diagnose.module.bean.diagnose.BlackBoxDataBean;
import com.renvenix.diagnose.module.dao.BlackBoxDataBeanDao;
import com.renvenix.diagnose.pdf.PDF_Preview_Activity;
import com.us.bt200.R;
import com.evratix.baseproject.recyclerview.CommonAdapter;
import com.evratix.baseproject.recyclerview.base.ViewHolder;
import com.evratix.baseproject.statistics.MessageBean;
import com.evratix.baseproject.statistics.StatisticsUtils;
import com.evratix.baseproject.utils.FastClickUtil;
import com.evratix.common.config.ApplicationConfig;
import com.evratix.common.utils.ConvertUtils;
import com.evratix.thinksnsplus.data.beans.report.DiagnoseReportBean;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;
import com.jakewharton.rxbinding4.view.RxView;

import app.settings.StringUtils;
import app.settings.AppConstants;
import app.settings.DateUtils;
import app.settings.AppStorage;
import app.core.storage.prefs.PreferenceHelper;
import app.database.manager.DatabaseManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.query.QueryBuilder;

import kotlin.Unit;

/**
 * Rows are the DiagnoseReportBean items held in the inherited mDatas list.
 */
public class DiagnoseReportAdapter extends CommonAdapter<DiagnoseReportBean> {

    private int smallDimen;
    private int largeDimen;

    /**
     * These formatters are shared by all rows, and SimpleDateFormat keeps mutable state, so they
     * must stay on one thread. dateFormat output begins with yyyy-MM, which isNewMonth slices to
     * get a month.
     */
    private SimpleDateFormat dateTimeFormat   = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private SimpleDateFormat monthFormat      = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    private SimpleDateFormat dateFormat       = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public DiagnoseReportAdapter(Context context, int layoutId, List<DiagnoseReportBean> datas) {
        super(context, layoutId, datas);
        // Pixel sizes are read once from dimension resources when the adapter is built.
        smallDimen = context.getResources().getDimensionPixelOffset(R.dimen.dp_200);
        largeDimen = context.getResources().getDimensionPixelOffset(R.dimen.dp_780);
    }

    /**
     * Returns true when the row should show a month header: it is the first row, the row above has
     * no time, or the two rows' yyyy-MM differ. A null bean gives false. convert calls this only
     * for a non-empty time without ':', so the current time here is numeric.
     */
    private boolean isNewMonth(int position) {
        if (mDatas.get(position) != null) {
            String cur_time = mDatas.get(position).getCreated_at();
            // Drops any fractional part, so '1700000000.25' keeps '1700000000'.
            if (cur_time != null && cur_time.contains(".")) {
                String[] array = cur_time.split("\\.");
                if (array != null && array.length > 0) {
                    cur_time = array[0];
                }
            }

            // A value of ten digits or fewer is read as seconds, so '1700000000' becomes
            // '1700000000000' milliseconds.
            if (cur_time.length() <= 10) {
                cur_time += "000";
            }

            // The first row always opens a month header.
            if (position == 0) {
                return true;
            } else {
                // The previous row may not be bound yet, so its fraction is cut here too; a row
                // above with no time has no month, so this row starts one.
                String last_time = mDatas.get(position -1).getCreated_at();
                if (last_time == null) {
                    return true;
                }
                last_time = last_time.split("\\.")[0];
                if (last_time.length() <= 10) {
                    last_time += "000";
                }

                String current;
                if (cur_time.length() > 10) {
                    current = dateFormat.format(new Date(Long.parseLong(cur_time)));
                } else {
                    current = dateFormat.format(new Date(Long.parseLong(cur_time)));
                }
                // The first seven characters of yyyy-MM-dd are yyyy-MM.
                String currentMonth = current.substring(0, 7);

                // A formatted time ("yyyy-MM-dd HH:mm:ss") already starts with its month.
                String last;
                if (last_time.contains(":")) {
                    last = last_time;
                } else if (last_time.length() > 10) {
                    last = dateFormat.format(new Date(Long.parseLong(last_time)));
                } else {
                    last = dateFormat.format(new Date(Long.parseLong(last_time)));
                }
                String lastMonth = last.substring(0, 7);

                // A header appears only where the month changes between adjacent rows.
                return !currentMonth.equals(lastMonth);
            }
        } else {
            return false;
        }
    }

    /**
     * Binds one row. The title starts as the car brand, becomes 'OBDII' for type 2, and gets ',
     * style' appended when a style is present. For type 4 it is later replaced entirely by 'B'
     * plus the time, which drops the style.
     */
    @Override
    public void convert(ViewHolder holder, final DiagnoseReportBean bean, final int position) {

        String car_model = bean.getCar_brand();
        // The chip text comes from the saved device name, read again on each bind and the same for
        // every row.
        String device_name = PreferenceHelper.getInstance(ApplicationConfig.context).getString("device_name");

        if (bean.getReport_type() == 2)
            car_model = "OBDII";
        // A style stored as the literal text 'null' is skipped like an empty one.
        if (!StringUtils.isEmpty(bean.getCar_style()) && !bean.getCar_style().equalsIgnoreCase("null")) {
            car_model += "," + bean.getCar_style();
        }

        //检查时间
        final TextView dateTv = holder.getView(R.id.tv_report_date);
        String inspection_time = bean.getCreated_at();
        if (!StringUtils.isEmpty(inspection_time)) {
            // Text with ':' is already a formatted time. A type 4 title uses it as is, and this
            // branch leaves dateTv untouched.
            if (inspection_time.contains(":")) {
                if (bean.getReport_type() == 4)
                    car_model = "B" + inspection_time;
                holder.setText(R.id.diagnose_report_time, DateUtils.formatDate(inspection_time, "MM/dd HH:mm"));
            } else {
                // The cut value is written back into the bean, so later binds and isNewMonth see
                // it without the fraction.
                if (inspection_time.contains(".")) {
                    String[] array = inspection_time.split("\\.");
                    if (array != null && array.length > 0) {
                        inspection_time = array[0];
                        bean.setCreated_at(inspection_time);
                    }
                }

                String date = inspection_time;
                // This converts seconds to milliseconds, as isNewMonth does.
                if (date.length() <= 10) {
                    date += "000";
                }

                Date dictDate = new Date(Long.parseLong(date));
                // A type 4 title becomes 'B' followed by this instant in yyyy-MM-dd HH:mm:ss.
                String format = dateTimeFormat.format(dictDate);
                if (bean.getReport_type() == 4)
                    car_model = "B" + format;
                holder.setText(R.id.diagnose_report_time, DateUtils.formatDate(inspection_time, "MM/dd HH:mm"));

                if(isNewMonth(position)) {
                    dateTv.setVisibility(View.VISIBLE);
                    // The header shows the month as MM/yyyy, formatted from the padded millisecond
                    // value.
                    dateTv.setText(DateUtils.formatDate(date, "MM/yyyy"));
                } else {
                    dateTv.setVisibility(View.GONE);
                }

            }
        }
        // The fault and system count lines are set only for rows with a device serial, and never
        // for PDF rows (type 6).
        holder.setText(R.id.diagnose_report_car_vin, bean.getVin());
        if (!TextUtils.isEmpty(bean.getDevice_sn())) {
            if (bean.getReport_type() != 6) {
                holder.setText(R.id.diagnose_report_car_faultcode, mContext.getString(R.string.diagnose_with_fault_code) + ":" + bean.getFault_count());
                holder.setText(R.id.diagnostic_system_quantity, mContext.getString(R.string.diagnostic_system_quantity) + ":" + bean.getSupport_system_sum());
            }

            holder.setVisible(R.id.tv_sn_type, View.VISIBLE);
            holder.setText(R.id.tv_sn_type, device_name);
            // color_type picks the chip background and text color. Type 1 and any value not listed
            // share the same look.
            switch (bean.getColor_type()) {
                case 1:
                    holder.setBackgroundRes(R.id.tv_sn_type, R.drawable.shape_reports_diag);
                    holder.setTextColor(R.id.tv_sn_type, Color.parseColor("#AD2B31"));
                    break;
                case 2:
                    holder.setBackgroundRes(R.id.tv_sn_type, R.drawable.shape_reports_mini);
                    holder.setTextColor(R.id.tv_sn_type, Color.parseColor("#F38E0C"));
                    break;
                case 3:
                    holder.setBackgroundRes(R.id.tv_sn_type, R.drawable.shape_reports_driver);
                    holder.setTextColor(R.id.tv_sn_type, Color.parseColor("#2817B0"));
                    break;
                case 4:
                    holder.setBackgroundRes(R.id.tv_sn_type, R.drawable.shape_reports_thinker_car2);
                    holder.setTextColor(R.id.tv_sn_type, Color.parseColor("#27A584"));
                    break;
                case 5:
                    holder.setBackgroundRes(R.id.tv_sn_type, R.drawable.shape_reports_thinker_carpro);
                    holder.setTextColor(R.id.tv_sn_type, Color.parseColor("#E8AF00"));
                    break;
                case 6:
                    holder.setBackgroundRes(R.id.tv_sn_type, R.drawable.shape_reports_hml);
                    holder.setTextColor(R.id.tv_sn_type, Color.parseColor("#216ADD"));
                    break;
                default:
                    holder.setBackgroundRes(R.id.tv_sn_type, R.drawable.shape_reports_diag);
                    holder.setTextColor(R.id.tv_sn_type, Color.parseColor("#AD2B31"));
                    break;
            }
        } else {
            holder.setVisible(R.id.tv_sn_type, View.GONE);
        }

        // report_type picks the label text and color, its left icon with 8dp padding, and the
        // large row icon. Types 3 and 4 clear the label, and values outside 1 to 6 set none of
        // these.
        if (bean.getReport_type() == 1) {//诊断
            holder.setText(R.id.title_type, mContext.getString(R.string.report_tip_all));
            holder.setTextColor(R.id.title_type, Color.parseColor("#CC464C"));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.report_title_full);
            holder.getTextView(R.id.title_type).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);//只放左边
            holder.getTextView(R.id.title_type).setCompoundDrawablePadding(ConvertUtils.dp2px(mContext, 8));
            holder.setImageResource(R.id.diagnose_report_type_img, R.mipmap.report_full_icon);
        } else if (bean.getReport_type() == 2) {//obd
            holder.setText(R.id.title_type, mContext.getString(R.string.report_tip_obd));
            holder.setTextColor(R.id.title_type, Color.parseColor("#302F95"));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.report_title_obd);
            holder.getTextView(R.id.title_type).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.getTextView(R.id.title_type).setCompoundDrawablePadding(ConvertUtils.dp2px(mContext, 8));
            holder.setImageResource(R.id.diagnose_report_type_img, R.mipmap.report_obd_icon);
        } else if (bean.getReport_type() == 3) {//远程
            holder.setText(R.id.title_type, "");
            holder.setImageResource(R.id.diagnose_report_type_img, R.mipmap.report_remote_icon);
        } else if (bean.getReport_type() == 4){//黑匣子
            holder.setText(R.id.title_type, "");
            holder.setImageResource(R.id.diagnose_report_type_img, R.mipmap.report_obd_icon);
        } else if (bean.getReport_type() == 5) {//数据流
            holder.setText(R.id.title_type, mContext.getString(R.string.data_stream));
            holder.setTextColor(R.id.title_type, Color.parseColor("#E7800E"));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.report_title_datastream);
            holder.getTextView(R.id.title_type).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);//只放左边
            holder.getTextView(R.id.title_type).setCompoundDrawablePadding(ConvertUtils.dp2px(mContext, 8));
            holder.setImageResource(R.id.diagnose_report_type_img, R.mipmap.report_record_icon);
        } else if (bean.getReport_type() == 6) {//PDF
            holder.setText(R.id.title_type, "PDF");
            holder.setTextColor(R.id.title_type, Color.parseColor("#E46444"));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_pdf_small);
            holder.getTextView(R.id.title_type).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);//只放左边
            holder.getTextView(R.id.title_type).setCompoundDrawablePadding(ConvertUtils.dp2px(mContext, 8));
            holder.setImageResource(R.id.diagnose_report_type_img, R.mipmap.ic_pdf_big);
        }

        // An empty title falls back to the VIN.
        if (!StringUtils.isEmpty(car_model)) {
            holder.setText(R.id.diagnose_report_car_model, car_model);

            if (!TextUtils.isEmpty(bean.getCar_year())) {
                // With a year, the title is rebuilt as one span. The model part is bold 16sp in
                // the fault-code color, and the rest is bold 12sp in color_a4a4a4.
                SpannableString carModelYearSpan = new SpannableString(car_model + " " + bean.getCar_year());
                // The split sits at car_model.length(). For 'AB,CD' (5 chars) plus ' YYYY', the
                // spans cover 0 to 5 and 5 to 10, and the second span includes the separating
                // space.
                carModelYearSpan.setSpan(new TypefaceSpan("default-bold"), 0, car_model.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                carModelYearSpan.setSpan(new AbsoluteSizeSpan(16, true), 0, car_model.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                carModelYearSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.diagnose_report_fault_code)),
                        0, car_model.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                carModelYearSpan.setSpan(new TypefaceSpan("default-bold"), car_model.length(), carModelYearSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                carModelYearSpan.setSpan(new AbsoluteSizeSpan(12, true), car_model.length(), carModelYearSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                carModelYearSpan.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_a4a4a4)),
                        car_model.length(), carModelYearSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.diagnose_report_car_model, carModelYearSpan);
            }
        } else {
            holder.setText(R.id.diagnose_report_car_model, bean.getVin());
        }

        // The fault badge shows only for a positive fault count.
        if (bean.getFault_count() > 0) {
            holder.setVisible(R.id.fl_faultcode_tips, View.VISIBLE);
        } else {
            holder.setVisible(R.id.fl_faultcode_tips, View.GONE);
        }

        // This captures the cut time for the click. openReport matches black box rows on this
        // exact text.
        final String date = inspection_time;
        // throttleFirst passes the first click and drops any others within one second.
        RxView.clicks(holder.getView(R.id.ll_item))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> openReport(bean, date, aVoid));
        // Delete is ignored when no listener is set or the click comes too fast after the last
        // one. position is the index at bind time.
        holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean == null || deleteListener == null || FastClickUtil.isFastClick())
                    return;
                deleteListener.delete(bean, position);
            }
        });
    }

    /**
     * Logs a statistics click with the VIN, then routes by report_type. Type 5 plays the
     * data-stream file named by the VIN, type 4 loads a black box recording, and type 6 previews
     * the PDF url. Every other type opens a web page, with the report fields passed as extras.
     */
    private void openReport (DiagnoseReportBean bean, String time, Unit aVoid) throws Throwable {
        MessageBean messageBean = new MessageBean();
        messageBean.setVin(bean.getVin());
        messageBean.setStatus("");
        messageBean.setErrorMsg("");
        messageBean.setName("");
        StatisticsUtils.click("key_me_reports_detail", messageBean);

        if (bean.getReport_type() == 5) {
            Bundle bundle = new Bundle();
            // The playback screen gets the file path as the data-stream folder, a slash, then the
            // VIN.
            bundle.putString("report_name", AppStorage.getDataStreamPath() + "/" + bean.getVin());
            Intent intent = new Intent(mContext, DataStreamPlaybackActivity.class);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        } else if (bean.getReport_type() == 4) {
            // The black box row is found where CreatedAt equals the time text, so the stored value
            // must match the cut form used in the list.
            QueryBuilder<BlackBoxDataBean> queryBuilder = DatabaseManager.getInstance(mContext).getBlackBoxDataBeanDao().queryBuilder();
            List<BlackBoxDataBean> data = queryBuilder
                    .where(BlackBoxDataBeanDao.Properties.CreatedAt.eq(time))
                    .list();

            // With no black box row of this CreatedAt there is nothing to show.
            if (data != null && !data.isEmpty()) {
                //数据点、时间和名称
                BlackBoxDataBean recording = data.get(0);
                // The recording is passed through shared static AppConstants fields, which are
                // filled before BlackBoxDatastreamSelectActivity starts. The group list is reused
                // and cleared so groups from an earlier recording are gone.
                if (AppConstants.dataStreamGroups == null) {
                    AppConstants.dataStreamGroups = new ArrayList<>();
                } else {
                    AppConstants.dataStreamGroups.clear();
                }
                if (recording.getDsLists() != null && recording.getDsLists().size() > 0) {

                    AppConstants.dataStreamGroups.addAll(recording.getDsLists());
                    // The recording data and its elapsed time go into the same shared fields along
                    // with the groups.
                    AppConstants.cachedText = recording.getData();//数据
                    AppConstants.elapsedTimeAc = Integer.valueOf(recording.getTime()).intValue();
                } else {
                    //数据库查询
                    List<BlackBoxDataBean> requeried = DatabaseManager.getInstance(mContext).getBlackBoxDataBeanDao().queryBuilder().where(BlackBoxDataBeanDao.Properties.CreatedAt.eq(time)).list();
                    if (requeried != null) {
                        BlackBoxDataBean blackBoxDataBean = data.get(0);
                        if (blackBoxDataBean.getDsLists() != null && blackBoxDataBean.getDsLists().size() > 0) {

                            AppConstants.dataStreamGroups.addAll(blackBoxDataBean.getDsLists());
                            AppConstants.cachedText = blackBoxDataBean.getData();//数据
                            AppConstants.elapsedTimeAc = Integer.valueOf(blackBoxDataBean.getTime()).intValue();
                        }
                    }
                }
                // This screen starts even when the recording has no groups, and the group list is
                // then left empty.
                Intent intent = new Intent(mContext, BlackBoxDatastreamSelectActivity.class);
                mContext.startActivity(intent);
            }
        } else if (bean.getReport_type() == 6) {
            // The PDF is previewed from the report url with the title 'Report'.
            PDF_Preview_Activity.newInstance(mContext, bean.getUrl(), "Report");
        } else {
            // Every other type opens the web view, carrying the url and the car and report
            // details. is_report is set to true.
            Intent intent = new Intent(mContext, CustomWEBActivity.class);
            intent.putExtra("url", bean.getUrl());
            intent.putExtra("report_type", bean.getReport_type());
            intent.putExtra("car_brand", bean.getCar_brand());
            intent.putExtra("car_style", bean.getCar_style());
            intent.putExtra("car_year", bean.getCar_year());
            intent.putExtra("car_vin", bean.getVin());
            intent.putExtra("fault_count", bean.getFault_count());
            intent.putExtra("report_id", bean.getId());
            intent.putExtra("is_report", true);
            intent.putExtra("title", getContext().getString(R.string.car_diagnose_inspection_report));
            getContext().startActivity(intent);
        }
    }

    /**
     * This is the callback for a row's delete control. The adapter itself never removes the row.
     */
    public interface DeleteListener {
        void delete(DiagnoseReportBean bean, int position);
    }

    /**
     * This stays null until setDeleteListener is called, and delete clicks are ignored meanwhile.
     */
    public DeleteListener deleteListener;

    public void setDeleteListener(DeleteListener delListener) {
        deleteListener = delListener;
    }
}

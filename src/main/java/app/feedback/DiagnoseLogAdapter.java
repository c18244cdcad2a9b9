/*
 * Binds each diagnose log file entry to a row showing its name without extension and its creation
 * time, plus a delete icon that asks the host to delete that row's position. The host supplies the
 * context and performs the deletion, and the diagnosing flag hides the delete icons.
 */
package app.feedback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.diagnose.utils.DiagnoseLogInfoSearchUtil;
import com.renvenix.x431.diag.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.LogListHost;

public class DiagnoseLogAdapter extends BaseRecyclerAdapter<DiagnoseLogAdapter.LogFileViewHolder,DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo> {

    private LogListHost host;
    private boolean diagnosing;

    /**
     * The diagnosing flag is fixed for the adapter's lifetime.
     */
    public DiagnoseLogAdapter(LogListHost host,List<DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo> list,boolean diagnosing) {
        super(host.getContext(),list);
        this.host  = host;
        this.diagnosing = diagnosing;
    }
    @Override
    public void bindItem(LogFileViewHolder holder, final int position) {
        DiagnoseLogInfoSearchUtil.DiagnoseLogFileInfo fileInfo = getDataList().get(position);
        String name = fileInfo.getFilename();
        // The name is cut at the first dot, so report.2.log shows as report.
        int i = fileInfo.getFilename().indexOf(".");
        if(i!=-1){
            name = fileInfo.getFilename().substring(0,i);
        }
        holder.getFilenameText().setText(name);
        // The create date is read as epoch milliseconds and formatted with the English locale, so
        // the output does not vary with device settings.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String time = format.format(new Date(fileInfo.getCreateDate()));
        holder.getTimeText().setText(time);
        if(diagnosing){
            holder.getDeleteIcon().setVisibility(View.GONE);
        }
        // The click passes the position captured at bind time; with a null host the click does
        // nothing.
        holder.getDeleteIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(host!=null){
                    host.deleteLogFile(position);
                }
            }
        });
    }

    @Override
    public LogFileViewHolder createItemViewHolder(ViewGroup parent, int pos) {
        View view = inflateItemView(R.layout.item_log_file,parent);
        return new LogFileViewHolder(view);
    }


    /**
     * Looks up the three row views once, when the holder is created.
     */
    public static class LogFileViewHolder extends BaseRecyclerAdapter.ViewHolder{

        private TextView filenameText;
        private TextView timeText;
        private ImageView deleteIcon;

        public LogFileViewHolder(View itemView) {
            super(itemView);
            filenameText = itemView.findViewById(R.id.tv_feedback_log_filename);
            timeText = itemView.findViewById(R.id.tv_feedback_log_time);
            deleteIcon = itemView.findViewById(R.id.iv_delete_file);
        }

        public TextView getFilenameText() {
            return filenameText;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public ImageView getDeleteIcon() {
            return deleteIcon;
        }

    }

}

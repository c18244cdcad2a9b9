package com.renvenix.feedback;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnose.utils.DiagnoseLogInfoSearchUtil;
import com.us.bt200.R;

import java.io.File;

import app.LogListHost;
import app.feedback.DiagnoseLogAdapter;

/**
 * The diagnosis feedback of the mine page: the diagnosis log files there are, newest first; a
 * row's delete icon deletes its file.
 */
public class DiagnoseFeedbackActivity extends AppCompatActivity implements LogListHost {
    /**
     * Set in onCreate, before any row can call deleteLogFile.
     */
    DiagnoseLogAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnose_feedback);
        RecyclerView list = findViewById(R.id.rv_log_files);
        list.setLayoutManager(new LinearLayoutManager(this));
        // opened from the mine page, where no diagnosis runs: the files may be deleted
        adapter = new DiagnoseLogAdapter(this, DiagnoseLogInfoSearchUtil.searchLogFiles(this), false);
        list.setAdapter(adapter);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void deleteLogFile(int position) {
        // A position past the list's end, such as one from a row bound before a delete, does
        // nothing instead of throwing.
        if (position >= adapter.getDataList().size()) {
            return;
        }
        // The file goes first; the result of delete is not checked, so the row is removed whether
        // or not the file went.
        new File(adapter.getDataList().get(position).getFilePath()).delete();
        adapter.getDataList().remove(position);
        // the rows' delete icons keep the position they were bound at: all are bound again
        adapter.notifyDataSetChanged();
    }
}

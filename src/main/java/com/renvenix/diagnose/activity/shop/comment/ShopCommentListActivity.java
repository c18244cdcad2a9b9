/*
 * Fetches a software's reviews once and shows them as one text block in layout_text_page. The
 * package id comes from the "comment_soft_package_id" extra. Each review becomes a comment_line
 * string of writer, score and text, appended in the order the server returns them. onDestroy
 * disposes the request so a late result does not write to the page.
 */
package com.renvenix.diagnose.activity.shop.comment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evratix.baseproject.network.HttpHelperKt;
import com.renvenix.data.beans.SoftComment;
import com.us.bt200.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * All the reviews of a software ("comment_soft_package_id"), newest first: writer, score, text.
 */
public class ShopCommentListActivity extends AppCompatActivity {
    private Disposable loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_text_page);
        TextView page = findViewById(R.id.tv_page);
        // The count and offset arguments are fixed at Integer.MAX_VALUE and 0L, so one request is
        // meant to bring back every review.
        loading = HttpHelperKt.getShopClient().getSoftComments(getIntent().getStringExtra("comment_soft_package_id"), Integer.MAX_VALUE, 0L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    StringBuilder text = new StringBuilder();
                    for (SoftComment.Comment comment : result.getData().getList()) {
                        text.append(getString(R.string.comment_line, comment.getUser_name(), comment.getPoint(), comment.getComment()));
                    }
                    // The test is on the built text, so an empty list gives the not_comment text
                    // rather than a blank page.
                    page.setText(text.length() == 0 ? getString(R.string.not_comment) : text);
                }, error -> page.setText(R.string.err_net_not_work));
    }

    @Override
    protected void onDestroy() {
        loading.dispose();
        super.onDestroy();
    }
}

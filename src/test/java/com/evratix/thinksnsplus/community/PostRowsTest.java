/*
 * Tests how the community feed's post rows show and open their content. The server-backed test
 * adds three posts by a second account: one with four pictures, one with a PDF file, and a report
 * that forwards the picture post. It checks each row's text and what each tap starts, with rows
 * listed in reverse of the order the posts were added. The adapter-only tests bind several posts
 * to one reused holder to check that nothing from an earlier bind lingers. They also check that
 * file and video posts without files start nothing or an empty preview.
 */
package com.evratix.thinksnsplus.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evratix.thinksnsplus.community.adapter.PostsAdapter;
import com.evratix.thinksnsplus.community.adapter.hepler.PostLinksKt;
import com.evratix.thinksnsplus.community.base.BaseCommentViewModel;
import com.evratix.thinksnsplus.data.beans.community.PostsBean;
import com.evratix.thinksnsplus.modules.gallery.preview.ImagePreviewActivity;
import com.evratix.thinksnsplus.modules.home.main.NewMainFragment;
import com.evratix.thinksnsplus.modules.login.LoginActivityNew;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;
import com.google.gson.Gson;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AccountApi;
import com.us.bt200.server.AppServer;
import com.us.bt200.server.CommunityApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static com.evratix.thinksnsplus.modules.home.main.NewMainFragmentTest.nextStarted;
import static com.evratix.thinksnsplus.modules.home.main.NewMainFragmentTest.openFindTab;
import static com.evratix.thinksnsplus.modules.home.main.NewMainFragmentTest.shownList;

@RunWith(RobolectricTestRunner.class)
public class PostRowsTest {

    /**
     * A 6000-pixel-tall box lets all the rows be laid out as children. The child index equals the
     * adapter position only while the list sits unscrolled at its top.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        return list.getChildAt(position);
    }

    @Test
    public void rowsOpenPicturesFileReportAndDetail() {
        AppServer server = AppTestSupport.server();
        AppTestSupport.signIn("ann@example.com");
        AccountApi.Account bob = server.accounts.add("bob@example.com", "secret1", "bob");
        CommunityApi.Post pictures = server.community.addPost(bob, 1, "pics");
        for (int i = 1; i <= 4; i++) {
            // Four pictures of file_type 1 go on one post, so its row shows "+1" on tv_more_img.
            pictures.files.add(Map.of("url", server.baseUrl() + "files/" + i + ".png", "file_type", 1));
        }
        CommunityApi.Post file = server.community.addPost(bob, 3, "doc");
        file.title = "manual.pdf";
        file.files.add(Map.of("url", server.putFile("manual.pdf", new byte[]{1, 2, 3}), "file_type", 3));
        CommunityApi.Post report = server.community.addPost(bob, 4, "report");
        report.reportUrl = server.baseUrl() + "report/1";
        // forwardId points the report at the picture post. Its row therefore shows the forwarded
        // author's name and content as "@bob:pics".
        report.forwardId = pictures.id;

        NewMainFragment find = openFindTab();
        RecyclerView list = shownList(find);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);

        View reportRow = row(list, 0);
        assertEquals("@bob:pics", ((TextView) reportRow.findViewById(R.id.tv_report_content)).getText().toString());
        reportRow.findViewById(R.id.iv_content).performClick();
        // The report row's picture opens the web screen at the post's reportUrl.
        assertEquals(report.reportUrl, nextStarted(find).getStringExtra(CustomWEBActivity.EXTRA_URL));

        View fileRow = row(list, 1);
        assertEquals("manual.pdf", ((TextView) fileRow.findViewById(R.id.tv_file_name)).getText().toString());
        fileRow.findViewById(R.id.ll_file).performClick();
        Intent pdf = nextStarted(find);
        assertEquals(file.files.get(0).get("url"), pdf.getStringExtra("path"));
        PdfActivity pdfScreen = Robolectric.buildActivity(PdfActivity.class, pdf).setup().get();
        TextView info = pdfScreen.findViewById(R.id.tv_file_info);
        // "3 bytes" matches the three bytes stored with putFile, so the PDF screen shows the size
        // of the file it loaded.
        AppTestSupport.waitFor(() -> info.getText().toString().equals("manual.pdf (3 bytes)"));

        View picturesRow = row(list, 2);
        assertEquals("+1", ((TextView) picturesRow.findViewById(R.id.tv_more_img)).getText().toString());
        picturesRow.findViewById(R.id.iv_2).performClick();
        Intent preview = nextStarted(find);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Tapping the second thumbnail, iv_2, opens the preview at index 1, because the index is
        // zero-based. All 4 pictures are passed along.
        assertEquals(1, preview.getIntExtra("CURRENT_ITEM", 0));
        assertEquals(4, ((List<?>) preview.getSerializableExtra("IMAGE_INFO")).size());

        picturesRow.performClick();
        Intent detail = nextStarted(find);
        ArticleDetailMdActivity detailScreen = Robolectric.buildActivity(ArticleDetailMdActivity.class, detail).setup().get();
        TextView content = detailScreen.findViewById(R.id.tv_content);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("pics", content.getText().toString());
    }

    @Test
    public void forwardedPostOpensOnlyWithASignIn() {
        AppTestSupport.server();
        // Gson reads this unquoted, single-quoted JSON leniently. Type 5 with a forward object
        // makes a forwarded post.
        PostsBean post = new Gson().fromJson("{id:2,type:5,content:'look',user:{user_id:9,name:'bob'},"
                + "forward:{id:1,type:1,content:'pics',user:{user_id:9,name:'bob'}}}", PostsBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailMdActivity.class)
                .putExtra(PostLinksKt.BUNDLE_DATA_TAG, post);
        ArticleDetailMdActivity screen = Robolectric.buildActivity(ArticleDetailMdActivity.class, intent).setup().get();
        // Without a sign-in, ll_share starts the login screen. After the sign-in, the same tap
        // opens the forwarded post, id 1, in a new detail screen.
        screen.findViewById(R.id.ll_share).performClick();
        assertEquals(LoginActivityNew.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.signIn("ann@example.com");
        screen.findViewById(R.id.ll_share).performClick();
        Intent forwarded = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArticleDetailMdActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals(1, ((PostsBean) forwarded.getParcelableExtra(PostLinksKt.BUNDLE_DATA_TAG)).id);
    }

    @Test
    public void recycledReportRowShowsItsForwardedText() {
        // The click callback does nothing; it returns kotlin.Unit because the adapter takes a
        // Kotlin function.
        PostsAdapter adapter = new PostsAdapter(post -> kotlin.Unit.INSTANCE, new BaseCommentViewModel());
        Gson gson = new Gson();
        adapter.setList(List.of(gson.fromJson("{id:1,type:4,user:{name:'bob'}}", PostsBean.class),
                gson.fromJson("{id:2,type:4,user:{name:'bob'},forward:{content:'hi',user:{name:'cy'}}}", PostsBean.class)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // View type 4 matches the posts' type. One holder is bound first to a report without a
        // forward and then to one with, so the second bind must show the new forward.
        com.chad.library.adapter.base.viewholder.BaseViewHolder holder = adapter.createViewHolder(parent, 4);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        TextView text = holder.itemView.findViewById(R.id.tv_report_content);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("@cy:hi", text.getText().toString());
        // Once a forward is shown, ll_report has a top padding above zero.
        assertTrue(holder.itemView.findViewById(R.id.ll_report).getPaddingTop() > 0);
    }
    static PostsBean post(String json) {
        return new Gson().fromJson(json, PostsBean.class);
    }

    static String pictures(int count) {
        // Builds the post_file array with count picture entries, 1.png to count.png. The first
        // entry is always written, so a count below 2 yields one entry.
        StringBuilder files = new StringBuilder("post_file:[{url:'1.png',file_type:1}");
        for (int i = 2; i <= count; i++) {
            files.append(",{url:'").append(i).append(".png',file_type:1}");
        }
        return files + "]";
    }

    @Test
    public void recycledPictureRowsKeepNoOldThumbnails() {
        PostsAdapter adapter = new PostsAdapter(post -> kotlin.Unit.INSTANCE, new BaseCommentViewModel());
        adapter.setList(List.of(post("{id:1,type:1,user:{name:'bob'}," + pictures(4) + "}"),
                post("{id:2,type:1,user:{name:'bob'}," + pictures(3) + "}"),
                post("{id:3,type:5,user:{name:'bob'},forward:{user:{name:'cy'}," + pictures(4) + "}}"),
                post("{id:4,type:5,user:{name:'bob'},forward:{user:{name:'cy'}," + pictures(3) + "}}"),
                post("{id:5,type:5,user:{name:'bob'},forward:{user:{name:'cy'}," + pictures(1) + "}}"),
                post("{id:6,type:5,user:{name:'bob'},forward:{content:'hi',user:{name:'cy'}}}")));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        com.chad.library.adapter.base.viewholder.BaseViewHolder row = adapter.createViewHolder(parent, 1);
        // Binding 4 pictures and then 3 must hide the "+N" label that the first bind showed.
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_more_img).getVisibility());

        com.chad.library.adapter.base.viewholder.BaseViewHolder forward = adapter.createViewHolder(parent, 5);
        adapter.bindViewHolder(forward, 2);
        adapter.bindViewHolder(forward, 3);
        assertEquals(View.GONE, forward.itemView.findViewById(R.id.tv_more_img).getVisibility());
        adapter.bindViewHolder(forward, 2);
        // Going from a forwarded post with 4 pictures to one with 1 picture hides iv_2, iv_3 and
        // the label. Binding 3 pictures afterwards shows iv_2 again.
        adapter.bindViewHolder(forward, 4);
        assertEquals(View.GONE, forward.itemView.findViewById(R.id.iv_2).getVisibility());
        assertEquals(View.GONE, forward.itemView.findViewById(R.id.iv_3).getVisibility());
        assertEquals(View.GONE, forward.itemView.findViewById(R.id.tv_more_img).getVisibility());
        adapter.bindViewHolder(forward, 3);
        assertEquals(View.VISIBLE, forward.itemView.findViewById(R.id.iv_2).getVisibility());
        // A forward without post_file hides the whole ll_more_pic block.
        adapter.bindViewHolder(forward, 5);
        assertEquals(View.GONE, forward.itemView.findViewById(R.id.ll_more_pic).getVisibility());
    }

    @Test
    public void fileAndVideoPostsWithoutFilesOpenNoMissingFile() {
        AppTestSupport.server();
        PostsAdapter adapter = new PostsAdapter(post -> kotlin.Unit.INSTANCE, new BaseCommentViewModel());
        // A type 3 post with an empty post_file has no file to open, so tapping ll_file starts no
        // activity.
        adapter.setList(List.of(post("{id:1,type:3,title:'doc',user:{name:'bob'},post_file:[]}")));
        com.chad.library.adapter.base.viewholder.BaseViewHolder row =
                adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 3);
        adapter.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.ll_file).performClick();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailMdActivity.class)
                .putExtra(PostLinksKt.BUNDLE_DATA_TAG, post("{id:2,type:2,content:'clip',user:{user_id:9,name:'bob'}}"));
        ArticleDetailMdActivity screen = Robolectric.buildActivity(ArticleDetailMdActivity.class, intent).setup().get();
        screen.findViewById(R.id.iv_video_content).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(0, ((List<?>) preview.getSerializableExtra("IMAGE_INFO")).size());
    }
}

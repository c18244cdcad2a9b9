/*
 * Exercises the post editor against the test server and CreatePostViewModel's size check. The
 * first test fills in text, searches topics by a prefix and picks the only match, picks the first
 * tag from the label dialog and attaches a picture through a faked picker result. It then
 * publishes and reads the stored post back from the server. The second test checks that a 301 MB
 * image is refused and that a video built with a null third argument is still accepted by checking
 * its own path.
 */
package com.evratix.thinksnsplus.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evratix.thinksnsplus.modules.dynamic.send.dynamic_type.SelectDynamicTypeActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AppServer;
import com.us.bt200.server.CommunityApi;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CreatePostTest {

    @Test
    public void postWithPictureTopicAndLabelIsPublished() throws Exception {
        AppServer server = AppTestSupport.server();
        AppTestSupport.signIn("ann@example.com");
        int topic = server.community.addTopic("brakes");
        int label = server.community.addLabel("question");
        SelectDynamicTypeActivity editor = Robolectric.buildActivity(SelectDynamicTypeActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.et_content)).setText("my brakes squeak");

        ((EditText) editor.findViewById(R.id.et_topic)).setText("bra");
        // "bra" is a prefix of the one topic, so the search result holds exactly one row to pick.
        editor.findViewById(R.id.bt_topic_search).performClick();
        ListView topics = editor.findViewById(R.id.lv_topics);
        AppTestSupport.waitFor(() -> topics.getAdapter().getCount() == 1);
        shadowOf(topics).performItemClick(0);
        assertEquals("brakes", ((TextView) editor.findViewById(R.id.tv_topic_selected)).getText().toString());

        editor.findViewById(R.id.bt_label).performClick();
        // The label dialog is waited for before its first tag is tapped.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((TagFlowLayout) ShadowDialog.getLatestDialog().findViewById(R.id.fl_tags)).getChildAt(0).performClick();
        assertEquals("question", ((TextView) editor.findViewById(R.id.tv_label)).getText().toString());

        File picture = File.createTempFile("brake", ".png");
        Files.write(picture.toPath(), new byte[]{7, 7, 7});
        editor.findViewById(R.id.bt_add_media).performClick();
        // The picker's start is captured, then answered with RESULT_OK and the picture's file URI
        // as data. The editor counts it as "1 chosen".
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals("1 chosen", ((TextView) editor.findViewById(R.id.tv_media)).getText().toString());

        editor.findViewById(R.id.bt_publish).performClick();
        // Publishing finishes the editor. The server then holds this single post, which
        // iterator().next() reads back.
        AppTestSupport.waitFor(editor::isFinishing);
        CommunityApi.Post post = server.community.posts.values().iterator().next();
        assertEquals("my brakes squeak", post.content);
        assertEquals(Integer.valueOf(topic), post.topicId);
        assertEquals(Integer.valueOf(label), post.labelId);
        assertEquals(1, post.files.size());
    }

    @Test
    public void mediaOver300MbIsRefusedAndAVideoWithoutAQCopyIsCheckedAtItsPath() throws Exception {
        CreatePostViewModel viewModel = new CreatePostViewModel();
        File big = File.createTempFile("big", ".png");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // 301L << 20 is 301 × 1,048,576 = 315,621,376 bytes, just over 300 MB. setLength gives
            // the file that size without writing its contents.
            file.setLength(301L << 20);
        }
        assertFalse(viewModel.isMediaSizeValid(new LocalMedia(big.getPath(), "image/png", big.getPath())));
        big.delete();
        File video = File.createTempFile("clip", ".mp4");
        // The empty video file is accepted even with the null third argument.
        assertTrue(viewModel.isMediaSizeValid(new LocalMedia(video.getPath(), "video/mp4", null)));
    }
}

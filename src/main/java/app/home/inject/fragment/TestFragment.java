/*
 * Inflates a layout whose root is a single TextView and fills it with the test_fragment string.
 */
package app.home.inject.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.us.bt200.R;

/**
 * The page TestActivity shows.
 */
public class TestFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast holds only while the root of layout_text_page is a TextView; any other root
        // throws ClassCastException.
        TextView page = (TextView) inflater.inflate(R.layout.layout_text_page, container, false);
        page.setText(R.string.test_fragment);
        return page;
    }
}

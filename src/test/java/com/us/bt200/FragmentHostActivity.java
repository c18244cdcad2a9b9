package com.us.bt200;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evratix.baseproject.base.TSActivity;

/** The tests' own host for a fragment that no screen of the program hosts: the class named in its intent. */
public class FragmentHostActivity extends TSActivity {
    public static Intent intent(Context context, Class<? extends Fragment> type, Bundle arguments) {
        // A null Bundle becomes an empty one, so the fragment always has arguments set.
        return new Intent(context, FragmentHostActivity.class).putExtra("fragment", type.getName())
                .putExtra("arguments", arguments == null ? new Bundle() : arguments);
    }

    @Override
    protected Fragment getFragment() {
        // The factory builds the fragment from its class name, so that class needs a public
        // no-argument constructor.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), getIntent().getStringExtra("fragment"));
        fragment.setArguments(getIntent().getBundleExtra("arguments"));
        return fragment;
    }
}

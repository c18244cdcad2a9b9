/*
 * Times a run from standstill to a chosen speed by polling DeviceConnector's vehicle speed every
 * READ_INTERVAL ms on the main thread. Polling runs while the fragment is resumed and keeps the
 * speed readout current. After onStartClicked it also drives a test: armed once a zero speed is
 * read, timing from the next nonzero read, and finished at the target, when the time is stored in
 * AccelerationRecords. A negative speed counts as no linked device and ends a running test.
 */
package com.evratix.thinksnsplus.modules.home.acceleration;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.widget.spinner.NiceSpinner;
import com.renvenix.physics.DeviceConnector;
import com.us.bt200.R;

/**
 * The acceleration test: times the car from standstill to the chosen speed, as the device reads it,
 * and keeps each finished test for the history ({@link AccelerationRecords}).
 */
public class AccelerationTimerFragment extends TSFragment {
    /** The end speeds of the tests offered, in km/h. */
    private static final int[] TARGET_SPEEDS = {60, 100, 120};
    /**
     * Milliseconds between speed reads.
     */
    private static final long READ_INTERVAL = 100;

    ImageView ivRotateRed;
    ImageView ivRotateBlue;
    Button tvStart;
    TextView tvCarSpeed;
    TextView tvCarModel;
    LinearLayout llCarSpeed;
    TextView tvAccelerationTimerStart;
    LinearLayout llSelect;
    TextView tvTimer;
    LinearLayout llTimer;
    TextView tvShare;
    LinearLayout llTimerDialog;
    TextView tvDialogTime;
    NiceSpinner niceSpinner;
    RelativeLayout rlTimerDialog;
    TextView tvPercent;
    TextView tvStartState;
    TextView tvNote;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the pending read.
     */
    private final Runnable readSpeed = this::readSpeed;
    /** Waiting for the car to stand still, then for it to move off. */
    private boolean armed;
    /**
     * True from the start tap until stop(); only while it is true does readSpeed move the test on.
     */
    private boolean waiting;
    /** When the car moved off; 0 while not timing. */
    private long startTime;
    /**
     * Speed in km/h picked from TARGET_SPEEDS at start; readSpeed divides by it only while
     * waiting, after onStartClicked has set it.
     */
    private int targetSpeed;

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_acceleration_timer;
    }

    @Override
    protected String setCenterTitle() {
        return getString(R.string.acceleration_test);
    }

    @Override
    protected void initView(View rootView) {
        String[] targets = new String[TARGET_SPEEDS.length];
        // The labels follow TARGET_SPEEDS' order, so the spinner position later picks the matching
        // speed.
        for (int i = 0; i < targets.length; i++) {
            targets[i] = getString(R.string.acceleration_target, TARGET_SPEEDS[i]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, targets);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        niceSpinner.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        readSpeed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while the fragment is not resumed; the test's fields keep their values.
        handler.removeCallbacks(readSpeed);
    }

    void onStartClicked() {
        // A negative reading means no device is linked, so the test does not start.
        if (DeviceConnector.getInstance().getVehicleSpeed() < 0) {
            tvNote.setText(R.string.acceleration_device_not_linked);
            return;
        }
        targetSpeed = TARGET_SPEEDS[niceSpinner.getSelectedItemPosition()];
        tvCarModel.setText(getString(R.string.acceleration_target, targetSpeed));
        tvNote.setText(R.string.acceleration_note);
        tvTimer.setText(getString(R.string.acceleration_seconds, 0f));
        rlTimerDialog.setVisibility(View.GONE);
        llSelect.setVisibility(View.GONE);
        tvAccelerationTimerStart.setVisibility(View.GONE);
        ivRotateBlue.setVisibility(View.GONE);
        ivRotateRed.setVisibility(View.VISIBLE);
        llTimer.setVisibility(View.VISIBLE);
        // Reset so that every new test must again see the car stand still before timing begins.
        armed = false;
        startTime = 0;
        waiting = true;
        readSpeed();
    }

    /** Reads the car's speed from the device and moves the test on by it. */
    private void readSpeed() {
        // Drops any pending read first, so calls from onResume and onStartClicked never leave two
        // loops running.
        handler.removeCallbacks(readSpeed);
        int speed = DeviceConnector.getInstance().getVehicleSpeed();
        if (speed < 0) {
            tvCarSpeed.setText("--");
            // stop() runs before the test step below, so a negative speed never reaches the
            // percent calculation.
            if (waiting) {
                stop();
                tvNote.setText(R.string.acceleration_device_not_linked);
            }
        } else {
            tvCarSpeed.setText(String.valueOf(speed));
        }
        if (waiting) {
            // Integer maths capped at 100. For example, 45 km/h toward 60 gives 4500 / 60 = 75
            // percent, and the needle turns 75 × 2.7 = 202.5 degrees; full speed turns it 270
            // degrees.
            int percent = Math.min(100, speed * 100 / targetSpeed);
            tvPercent.setText(getString(R.string.acceleration_percent, percent));
            ivRotateRed.setRotation(percent * 2.7f);
            if (startTime == 0) {
                if (speed == 0) {
                    armed = true;
                    tvStartState.setText(R.string.acceleration_ready);
                } else if (armed) {
                    startTime = SystemClock.elapsedRealtime();
                    tvStartState.setText(R.string.acceleration_timing);
                } else {
                    tvStartState.setText(R.string.acceleration_stop_first);
                }
            }
            if (startTime != 0) {
                // Converts elapsed-realtime milliseconds to seconds; for example, 5432 ms becomes
                // 5.432.
                float seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
                tvTimer.setText(getString(R.string.acceleration_seconds, seconds));
                if (speed >= targetSpeed) {
                    stop();
                    tvStartState.setText(R.string.acceleration_done);
                    tvDialogTime.setText(getString(R.string.acceleration_seconds, seconds));
                    // Each finished test is stored only once, because stop() clears waiting and
                    // later reads skip this block.
                    new AccelerationRecords(mActivity).add(targetSpeed, seconds);
                    rlTimerDialog.setVisibility(View.VISIBLE);
                }
            }
        }
        // Rescheduled on every read, even after stop(), so the speed readout keeps updating until
        // onPause.
        handler.postDelayed(readSpeed, READ_INTERVAL);
    }

    private void stop() {
        waiting = false;
        llSelect.setVisibility(View.VISIBLE);
        ivRotateBlue.setVisibility(View.VISIBLE);
        ivRotateRed.setVisibility(View.GONE);
    }
}

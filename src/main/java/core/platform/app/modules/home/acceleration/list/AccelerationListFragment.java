/*
 * Shows stored acceleration test records in a list. initView injects the record store through a
 * Dagger component and finds the views; initData then fills an adapter from the store once and
 * shows the empty text when it holds nothing. initData depends on the records and views set up in
 * initView, so it has to run after it. Each row formats end speed, seconds and timestamp through
 * string resources and TimeUtils.
 */
package core.platform.app.modules.home.acceleration.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.common.utils.TimeUtils;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.modules.home.acceleration.AccelerationRecords;
import com.evratix.thinksnsplus.modules.home.acceleration.list.DaggerAccelerationListModuleComponent;
import com.us.bt200.R;

import javax.inject.Inject;

/**
 * The acceleration test history: each finished test's end speed, time and date, newest first.
 */
public class AccelerationListFragment extends TSFragment {
    /**
     * Set by inject() in initView; null until then.
     */
    @Inject
    AccelerationRecords records;
    RecyclerView recyclerView;
    TextView tvEmptyView;

    public static AccelerationListFragment newInstance() {
        return new AccelerationListFragment();
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_acceleration_list;
    }

    @Override
    protected String setCenterTitle() {
        return getString(R.string.acceleration_history);
    }

    @Override
    protected void initView(View rootView) {
        // The module receives the host activity, so the store is built from that context;
        // injection has to happen before initData reads the records.
        DaggerAccelerationListModuleComponent.builder()
                .appComponent(AppApplication.AppComponentHolder.getAppComponent())
                .accelerationListModule(new AccelerationListModule(mActivity))
                .build().inject(this);
        setCenterText(setCenterTitle());
        recyclerView = rootView.findViewById(R.id.recyclerView);
        tvEmptyView = rootView.findViewById(R.id.tv_empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    protected void initData() {
        RecordAdapter adapter = new RecordAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setList(records.list());
        // Checked on the adapter's data after setList, so an empty record list shows the empty
        // text and a non-empty one hides it.
        tvEmptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    class RecordAdapter extends BaseQuickAdapter<AccelerationRecords.Record, BaseViewHolder> {
        RecordAdapter() {
            super(R.layout.item_acceleration_record);
        }

        @Override
        protected void convert(BaseViewHolder holder, AccelerationRecords.Record record) {
            // The record's value fills the format argument of each string resource.
            holder.setText(R.id.tv_speed, getString(R.string.acceleration_target, record.endSpeed));
            holder.setText(R.id.tv_seconds, getString(R.string.acceleration_seconds, record.seconds));
            holder.setText(R.id.tv_time, TimeUtils.getTimeFormat(record.time));
        }
    }
}

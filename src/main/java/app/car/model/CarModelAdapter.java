/*
 * Backs a car-model picker list with a list of CarInfoBean entries and writes each entry's show
 * value into a single TextView row. A new adapter_select_car_model row is inflated only when the
 * list offers no view to recycle. The TextView is cached in a holder set as the row's tag, so a
 * reused row skips the lookup.
 */
package app.car.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.us.bt200.R;
import com.evratix.thinksnsplus.data.beans.CarInfoBean;

import java.util.ArrayList;

public class CarModelAdapter extends BaseAdapter {
    /**
     * Overwritten on each getView call, so it holds only the holder of the last row bound.
     */
    public CarModelViewHolder holder = null;
    private ArrayList<CarInfoBean> cars;
    private LayoutInflater inflater;
    private Context context;

    public CarModelAdapter(Context context, ArrayList<CarInfoBean> cars) {
        this.cars = cars;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it stays valid only until the list is reordered or
        // resized.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new CarModelViewHolder();
            convertView = inflater.inflate(R.layout.adapter_select_car_model, null);
            holder.title = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (CarModelViewHolder) convertView.getTag();
        }

        holder.title.setText(cars.get(position).getShow_value());
        return convertView;
    }

    public class CarModelViewHolder {
        public TextView title;
    }
}

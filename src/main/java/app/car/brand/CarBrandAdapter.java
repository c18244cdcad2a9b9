/*
 * Adapts a list of CarInfoBean entries for a list widget, showing each entry's show value as one
 * line of text. getView inflates the adapter_select_car_brand row only when no recycled row is
 * passed in. It stores the row's TextView in a holder attached as the view's tag, so a reused row
 * gets its TextView back from the tag without another findViewById.
 */
package app.car.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.us.bt200.R;
import com.evratix.thinksnsplus.data.beans.CarInfoBean;

import java.util.ArrayList;

public class CarBrandAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call, so it only ever points at the holder of the row bound most
     * recently.
     */
    public CarBrandViewHolder holder = null;
    private ArrayList<CarInfoBean> cars;
    private LayoutInflater inflater;
    private Context context;

    public CarBrandAdapter(Context context, ArrayList<CarInfoBean> cars) {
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
        // The position serves as the id, so an id names a row only while the list keeps the same
        // order and size.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new CarBrandViewHolder();
            convertView = inflater.inflate(R.layout.adapter_select_car_brand, null);
            holder.title = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (CarBrandViewHolder) convertView.getTag();
        }

        holder.title.setText(cars.get(position).getShow_value());

        return convertView;
    }

    public class CarBrandViewHolder {
        public TextView title;
    }
}

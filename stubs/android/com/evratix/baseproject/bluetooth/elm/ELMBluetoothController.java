package com.evratix.baseproject.bluetooth.elm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the ELM327 OBD-II Bluetooth adapter and the car it is plugged into (neither can be
 * had). The adapter is paired and in reach: the first screen that sets its callback links it and
 * has it initialised. It reads the simulated car's VIN, its stored fault codes, its live data
 * (engine speed, vehicle speed, coolant temperature) and the battery voltage, and clears the codes.
 * A read over a lost link tells the screens the connection is lost. Answers reach the callbacks on
 * the main thread.
 */
public class ELMBluetoothController {
    /** writeState while the live data is read again every second. */
    public static final int STATE_DATA_STREAM = 4;
    /** writeState back on the reader: nothing is read until asked. */
    public static final int STATE_IDLE = 5;

    public interface ReadCallback {
        void connectionLost();

        void readDataFault(List<String> dtcList);

        void readInit(boolean state);

        void readDataStream(DataStream dataStream);

        void readVin(String vin);
    }

    /** The simulated car: its VIN, stored fault codes and what its sensors read. */
    public static class Car {
        public String vin;
        public final List<String> faultCodes = new ArrayList<>();
        public int rpm = 800;
        public int speed;
        public int coolant = 90;
        public double volts = 12.6;

        public Car(String vin, String... faultCodes) {
            this.vin = vin;
            this.faultCodes.addAll(Arrays.asList(faultCodes));
        }
    }

    private static final ELMBluetoothController INSTANCE = new ELMBluetoothController();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<ReadCallback> callbacks = new ArrayList<>();
    private Car car = new Car("");
    private boolean linked;
    private int writeState = STATE_IDLE;

    public static ELMBluetoothController getInstance() {
        return INSTANCE;
    }

    /** Plugs the adapter into this car. */
    public void plugInto(Car car) {
        this.car = car;
    }

    public Car getCar() {
        return car;
    }

    /** The adapter goes out of reach: the link drops and the screens are told. */
    public void loseLink() {
        linked = false;
        tell(ReadCallback::connectionLost);
    }

    /** Adds a screen's callback; the first one links the adapter and reports its initialisation. */
    public void setReadCallback(ReadCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        if (!linked) {
            linked = true;
            writeState = STATE_IDLE;
            tell(c -> c.readInit(true));
        }
    }

    public void removeReadCallback(ReadCallback callback) {
        callbacks.remove(callback);
    }

    public void removeAll() {
        callbacks.clear();
    }

    public void disconnectDevice() {
        linked = false;
        writeState = STATE_IDLE;
    }

    /** Reads the VIN (mode 09 PID 02); it comes to readVin. */
    public String getCarVin() {
        String vin = car.vin;
        read(c -> c.readVin(vin));
        return vin;
    }

    /** Reads the stored fault codes (mode 03); they come to readDataFault. */
    public void readFaultCode() {
        List<String> codes = new ArrayList<>(car.faultCodes);
        read(c -> c.readDataFault(codes));
    }

    /** Clears the stored fault codes (mode 04); false when the link is lost. */
    public boolean getClearFaultCod() {
        if (linked) {
            car.faultCodes.clear();
        } else {
            tell(ReadCallback::connectionLost);
        }
        return linked;
    }

    /** Reads the battery voltage (AT RV); it comes to readDataStream. */
    public void readATRV() {
        String volts = String.valueOf(car.volts);
        read(c -> c.readDataStream(new DataStream("Battery voltage", volts, "V")));
    }

    /** Reads the live data items now and every second until writeState changes. */
    public void readDataStream() {
        writeState = STATE_DATA_STREAM;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (writeState != STATE_DATA_STREAM || callbacks.isEmpty()) {
                    return;
                }
                List<DataStream> items = Arrays.asList(new DataStream("Engine speed", String.valueOf(car.rpm), "rpm"),
                        new DataStream("Vehicle speed", String.valueOf(car.speed), "km/h"),
                        new DataStream("Coolant temperature", String.valueOf(car.coolant), "°C"));
                read(c -> {
                    for (DataStream item : items) {
                        c.readDataStream(item);
                    }
                });
                main.postDelayed(this, 1000);
            }
        });
    }

    public int getWriteState() {
        return writeState;
    }

    public void setWriteState(int writeState) {
        this.writeState = writeState;
    }

    private interface Answer {
        void to(ReadCallback callback);
    }

    /** A read answers over the link; without one the screens are told the connection is lost. */
    private void read(Answer answer) {
        tell(linked ? answer : ReadCallback::connectionLost);
    }

    private void tell(Answer answer) {
        main.post(() -> {
            for (ReadCallback callback : new ArrayList<>(callbacks)) {
                answer.to(callback);
            }
        });
    }
}

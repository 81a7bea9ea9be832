/*
 * Builds its row of views in code: an icon, the hour wheel, a colon label and the minute wheel.
 * Both wheels share this view as their change listener, so turning either one hands the delegate
 * the full time read back from both wheels. setTime writes the wheels itself and reports to the
 * delegate only through its notify flag.
 */
package nl.brabezo.parnassys.leerkracht.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.joda.time.LocalTime;

/**
 * An icon followed by hour and minute wheels; every change is reported to the delegate.
 */
public class TimePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private final ImageView imageView;
    private final NumberPicker uren;
    private final NumberPicker minuten;
    private TimePickerDelegate delegate;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        imageView = new ImageView(context);
        // Ranges 0–23 and 0–59 match LocalTime's hour and minute, so getTime always builds a valid
        // time.
        uren = createPicker(context, 23);
        minuten = createPicker(context, 59);
        TextView scheiding = new TextView(context);
        scheiding.setText(":");

        addView(imageView);
        addView(uren);
        addView(scheiding);
        addView(minuten);
    }

    private NumberPicker createPicker(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads to two digits, e.g. 7 shows as 07.
                return String.format("%02d", value);
            }
        });
        // Keeps the wheel's inner edit field from taking focus, so no keyboard opens and values
        // change by scrolling.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        return picker;
    }

    public void setDelegate(TimePickerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setImageDrawable(@DrawableRes int drawable) {
        imageView.setImageResource(drawable);
    }

    public LocalTime getTime() {
        return new LocalTime(uren.getValue(), minuten.getValue());
    }

    /**
     * A null time leaves the wheels as they are; notify tells the delegate as a user change would.
     */
    public void setTime(LocalTime time, boolean notify) {
        if (time != null) {
            uren.setValue(time.getHourOfDay());
            minuten.setValue(time.getMinuteOfHour());
        }
        if (notify && delegate != null) {
            delegate.pickerSelected(this, getTime());
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // oldVal and newVal are ignored: with hours turned to 9 and minutes at 5, the delegate
        // gets 09:05.
        if (delegate != null) {
            delegate.pickerSelected(this, getTime());
        }
    }
}

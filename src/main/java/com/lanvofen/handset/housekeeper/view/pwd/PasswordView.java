/*
 * Builds a four-dot indicator and a 4x3 digit keypad in code, and turns taps into a four-digit
 * code kept in the private preferences file AlbumPassword. Every key tap goes through onKey, which
 * edits the input buffer and repaints the dots through showInput. Once four digits are in, the
 * buffer is cleared before the listener hears onSet, onSuccess or onFail. hasPassword lets a host
 * tell setting from checking before any tap.
 */
package com.lanvofen.handset.housekeeper.view.pwd;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of dots over digit keys. When the dots are full, the digits become the password if none is
 * kept yet (onSet); else they are checked against it (onSuccess, or onFail and the dots clear).
 */
public class PasswordView extends LinearLayout {
    /**
     * Sets both the number of dots and the length at which a code is submitted.
     */
    private static final int LENGTH = 4;
    private static final String DELETE = "删除";
    /**
     * Read row by row into the 4x3 grid at index row*3+column, so the bottom row is blank, 0 and
     * delete. onKey ignores the blank key.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
    private final PasswordCircleView[] circles = new PasswordCircleView[LENGTH];
    private final StringBuilder input = new StringBuilder();
    private final SharedPreferences preferences;
    private PasswordViewListener listener;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        preferences = context.getSharedPreferences("AlbumPassword", Context.MODE_PRIVATE);
        // 8 density-independent pixels in device pixels, for example 16 px at density 2. Dots are
        // then 5 units square (80 px) and key rows 8 units tall (128 px).
        int unit = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        for (int i = 0; i < LENGTH; i++) {
            circles[i] = new PasswordCircleView(context);
            circles[i].setPadding(unit, unit, unit, unit);
            // The dot row is added first, so it is child 0 of this view; code that reaches the
            // dots by index depends on that.
            dots.addView(circles[i], new LayoutParams(unit * 5, unit * 5));
        }
        addView(dots);
        for (int row = 0; row < 4; row++) {
            LinearLayout keys = new LinearLayout(context);
            for (int column = 0; column < 3; column++) {
                TextView key = new TextView(context);
                key.setText(KEYS[row * 3 + column]);
                key.setTextSize(24);
                key.setTextColor(Color.BLACK);
                key.setGravity(Gravity.CENTER);
                key.setOnClickListener(v -> onKey(((TextView) v).getText().toString()));
                // Zero width with weight 1 gives the three keys equal shares of the row.
                keys.addView(key, new LayoutParams(0, unit * 8, 1));
            }
            addView(keys);
        }
        showInput();
    }

    public void setPasswordViewListener(PasswordViewListener listener) {
        this.listener = listener;
    }

    public boolean hasPassword() {
        return preferences.contains("password");
    }

    private void onKey(String key) {
        if (key.equals(DELETE)) {
            if (input.length() > 0) input.deleteCharAt(input.length() - 1);
        } else if (!key.isEmpty() && input.length() < LENGTH) {
            input.append(key);
        }
        showInput();
        if (input.length() < LENGTH) return;
        String password = input.toString();
        // Clearing before the callbacks means the dots are already empty when a listener runs, so
        // a wrong code needs no separate reset.
        input.setLength(0);
        showInput();
        String stored = preferences.getString("password", null);
        if (stored == null) {
            // When no code is stored, the first complete entry becomes the password, saved
            // asynchronously by apply.
            preferences.edit().putString("password", password).apply();
            if (listener != null) listener.onSet(password);
        } else if (stored.equals(password)) {
            if (listener != null) listener.onSuccess(password);
        } else if (listener != null) {
            listener.onFail(password);
        }
    }

    private void showInput() {
        for (int i = 0; i < LENGTH; i++) {
            circles[i].setColor(i < input.length() ? Color.BLACK : Color.LTGRAY);
        }
    }
}

/*
 * Keeps twelve on/off options. Each CheckBox in fragment_setting is restored from SSSP under a
 * string key that matches its field name, and it writes its new state back under that same key
 * when the user toggles it. onCreateView calls Introduction, which first sets every box from the
 * stored value, or from a per-key default when nothing is stored. Only after that does it attach
 * one shared listener. The listener finds the toggled box by comparing it with the fields, so
 * those fields must be assigned before any change event can arrive.
 */
package com.elnevel.mengene.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnevel.mengene.DB.DBManager;
import com.elnevel.mengene.R;
import com.elnevel.mengene.RecyclerView.AdapterRahn;
import com.elnevel.mengene.RecyclerView.ItemListRahn;
import com.elnevel.mengene.library.SSSP;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the boxes in two groups of six; the keys of the second group end in _buy. The listener
 * field below reads the same twelve fields.
 */
public class SettingFragment extends Fragment {
    private View view;
    private RecyclerView recyclerView;
    private AdapterRahn adapter;
    private List<ItemListRahn> itemListRahn = new ArrayList<>();
    private DBManager db;
    private String TAG = "RahnFragment_log";
    /**
     * Reassigned from the new view on every onCreateView, so the listener always compares against
     * the boxes currently shown.
     */
    private CheckBox cBox_ejareh, cBox_days, cBox_rooms, cBox_from_meter, cBox_meterage, cBox_comment, cBox_money_buy, cBox_days_buy,
            cBox_rooms_buy, cBox_from_meter_buy, cBox_meterage_buy, cBox_comment_buy;

    @Override
    public void onResume() {
        // Nothing is reloaded on resume. The boxes keep the state Introduction gave them plus any
        // toggles since then, which the listener has already stored.
        super.onResume();

    }

    /**
     * Inflates the layout, creates the DBManager and lets Introduction restore and bind the boxes.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting, container, false);
        db = new DBManager(getActivity());
        Introduction(view, getActivity());
        return view;
    }

    /**
     * Restores, then binds. Each box is looked up and set from SSSP.getBoolean with its own
     * default, which applies only while no value is stored for the key. In the first group,
     * ejareh, days and from_meter default to true, and rooms, meterage and comment default to
     * false.
     */
    private void Introduction(View v, Activity activity) {
        cBox_ejareh = v.findViewById(R.id.cBox_ejareh);
        // On a first run with nothing stored, cBox_ejareh shows checked because of the true
        // default. Once the user unchecks it, the stored false wins on every later view creation.
        cBox_ejareh.setChecked(SSSP.getInstance(getActivity()).getBoolean("cBox_ejareh", true));
        cBox_days = v.findViewById(R.id.cBox_days);
        cBox_days.setChecked(SSSP.getInstance(getActivity()).getBoolean("cBox_days", true));
        cBox_rooms = v.findViewById(R.id.cBox_rooms);
        cBox_rooms.setChecked(SSSP.getInstance(getActivity()).getBoolean("cBox_rooms", false));
        cBox_from_meter = v.findViewById(R.id.cBox_from_meter);
        cBox_from_meter.setChecked(SSSP.getInstance(getActivity()).getBoolean("cBox_from_meter", true));
        cBox_meterage = v.findViewById(R.id.cBox_meterage);
        cBox_meterage.setChecked(SSSP.getInstance(getActivity()).getBoolean("cBox_meterage", false));
        cBox_comment = v.findViewById(R.id.cBox_comment);
        cBox_comment.setChecked(SSSP.getInstance(getActivity()).getBoolean("cBox_comment", false));
        // The _buy group has its own keys and defaults, which differ from the first group's.
        // money_buy, rooms_buy and from_meter_buy start checked; days_buy, meterage_buy and
        // comment_buy start unchecked. So cBox_rooms and cBox_rooms_buy begin opposite.
        cBox_money_buy = v.findViewById(R.id.cBox_money_buy);
        cBox_money_buy.setChecked(SSSP.getInstance(getActivity()).getBoolean("cBox_money_buy", true));
        cBox_days_buy = v.findViewById(R.id.cBox_days_buy);
        cBox_days_buy.setChecked(SSSP.getInstance(getActivity()).getBoolean("cBox_days_buy", false));
        cBox_rooms_buy = v.findViewById(R.id.cBox_rooms_buy);
        cBox_rooms_buy.setChecked(SSSP.getInstance(getActivity()).getBoolean("cBox_rooms_buy", true));
        cBox_from_meter_buy = v.findViewById(R.id.cBox_from_meter_buy);
        cBox_from_meter_buy.setChecked(SSSP.getInstance(getActivity()).getBoolean("cBox_from_meter_buy", true));
        cBox_meterage_buy = v.findViewById(R.id.cBox_meterage_buy);
        cBox_meterage_buy.setChecked(SSSP.getInstance(getActivity()).getBoolean("cBox_meterage_buy", false));
        cBox_comment_buy = v.findViewById(R.id.cBox_comment_buy);
        cBox_comment_buy.setChecked(SSSP.getInstance(getActivity()).getBoolean("cBox_comment_buy", false));
        // Listeners go on only after every setChecked above. If one were attached first, restoring
        // a box whose stored value differs from its current state would call onCheckedChanged and
        // write the value just read straight back.
        cBox_ejareh.setOnCheckedChangeListener(checkboxListener);
        cBox_days.setOnCheckedChangeListener(checkboxListener);
        cBox_rooms.setOnCheckedChangeListener(checkboxListener);
        cBox_from_meter.setOnCheckedChangeListener(checkboxListener);
        cBox_meterage.setOnCheckedChangeListener(checkboxListener);
        cBox_comment.setOnCheckedChangeListener(checkboxListener);
        cBox_money_buy.setOnCheckedChangeListener(checkboxListener);
        cBox_days_buy.setOnCheckedChangeListener(checkboxListener);
        cBox_rooms_buy.setOnCheckedChangeListener(checkboxListener);
        cBox_from_meter_buy.setOnCheckedChangeListener(checkboxListener);
        cBox_meterage_buy.setOnCheckedChangeListener(checkboxListener);
        cBox_comment_buy.setOnCheckedChangeListener(checkboxListener);
    }

    /**
     * One listener instance, built with the fragment, serves all twelve boxes, and getActivity()
     * is looked up again at each change.
     */
    private CompoundButton.OnCheckedChangeListener checkboxListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Matches by reference, not by id, so it relies on the fields holding the very views
            // Introduction bound.
            if (buttonView == cBox_ejareh) {
                // Each branch stores isChecked under the same key Introduction reads. Checking
                // cBox_ejareh writes true and unchecking writes false, so the next view shows
                // exactly the last choice.
                if (isChecked) {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_ejareh", true);
                } else {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_ejareh", false);
                }
            } else if (buttonView == cBox_days) {
                if (isChecked) {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_days", true);
                } else {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_days", false);
                }
            } else if (buttonView == cBox_rooms) {
                if (isChecked) {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_rooms", true);
                } else {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_rooms", false);
                }
            } else if (buttonView == cBox_from_meter) {
                if (isChecked) {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_from_meter", true);
                } else {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_from_meter", false);
                }
            } else if (buttonView == cBox_meterage) {
                if (isChecked) {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_meterage", true);
                } else {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_meterage", false);
                }
            } else if (buttonView == cBox_comment) {
                if (isChecked) {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_comment", true);
                } else {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_comment", false);
                }
            } else if (buttonView == cBox_money_buy) {
                // Keys in these branches must stay identical to the ones read in Introduction, or
                // a box would be written under one key and restored from another.
                if (isChecked) {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_money_buy", true);
                } else {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_money_buy", false);
                }
            } else if (buttonView == cBox_days_buy) {
                if (isChecked) {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_days_buy", true);
                } else {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_days_buy", false);
                }
            } else if (buttonView == cBox_rooms_buy) {
                if (isChecked) {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_rooms_buy", true);
                } else {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_rooms_buy", false);
                }
            } else if (buttonView == cBox_from_meter_buy) {
                if (isChecked) {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_from_meter_buy", true);
                } else {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_from_meter_buy", false);
                }
            } else if (buttonView == cBox_meterage_buy) {
                if (isChecked) {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_meterage_buy", true);
                } else {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_meterage_buy", false);
                }
            } else if (buttonView == cBox_comment_buy) {
                // Last branch. A CompoundButton that is none of the twelve fields falls through
                // every test, and nothing is stored.
                if (isChecked) {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_comment_buy", true);
                } else {
                    SSSP.getInstance(getActivity()).putBoolean("cBox_comment_buy", false);
                }
            }
        }
    };
}

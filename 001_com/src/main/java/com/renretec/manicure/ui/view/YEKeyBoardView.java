/*
 * Numeric keypad grid with a shuffled key order. shuffleKeys rebuilds keyList as twelve entries:
 * nine random digits, the marker -1, the last remaining digit and the marker -2. It then tells the
 * KeyboardAdapter, which was given this view, to refresh the grid.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.renretec.manicure.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class YEKeyBoardView extends LinearLayout {
    /**
     * Holds the digits 0 to 9. shuffleKeys works on a copy and never changes this list.
     */
    private static List<Integer> DIGITS = new ArrayList<Integer>();
    static {
        for (int i = 0; i <= 9; i++) {
            DIGITS.add(i);
        }
    }

    private GridView keyGrid;
    private KeyboardAdapter adapter;
    LayoutInflater inflater;
    List<Integer> keyList;

    public YEKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public YEKeyBoardView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.keyboard, this);
        keyGrid = (GridView) findViewById(R.id.key_grid);
        keyList = new ArrayList<Integer>();
        adapter = new KeyboardAdapter(this);
        keyGrid.setAdapter(adapter);
    }
    
    public void shuffleKeys() {
    	List<Integer> source = new ArrayList<Integer>(DIGITS);
        Random rand = new Random();
        keyList.clear();
        
        while (source.size() > 0) {
        	Integer key = source.get(rand.nextInt(source.size()));
        	// key is an Integer, so remove(Object) drops that value. An int here would call
        	// remove(int) and drop by position instead.
        	source.remove(key);
            keyList.add(key);
            // Breaking after nine picks leaves exactly one digit in source, so source.get(0) is
            // safe. For example, with 7 left over, entries 9, 10 and 11 are -1, 7 and -2.
            if (keyList.size() == 9) {
            	// add key -1 after #8 key
            	keyList.add(-1);
            	
            	// add last one to #10 key
            	keyList.add(source.get(0));
            	break;
            }
        }
        
        // add -2 to the end
        keyList.add(-2);
    	
    	adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    	keyGrid.setOnItemClickListener(listener);
    }
    
}

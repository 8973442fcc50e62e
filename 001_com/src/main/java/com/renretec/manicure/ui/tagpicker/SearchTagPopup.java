/*
 * Popup that lets the user pick several search tags from a grid backed by a SelectableTextAdapter.
 * Its labels are built once at construction from the SearchTagEntity that SearchTagManager
 * returns. They are a fixed first label followed by every third-level tag name under top-level
 * tags whose facet id matches a fixed string. Grid clicks toggle selection, the clear button
 * resets it, and confirm hands the adapter's selection to the SearchTagSelectListener.
 */
package com.renretec.manicure.ui.tagpicker;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.SearchTagEntity;
import com.renretec.manicure.ui.adapter.SelectableTextAdapter;
import com.renretec.manicure.util.SearchTagManager;

import java.util.ArrayList;

public class SearchTagPopup extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener{
    private static final String TAG = SearchTagPopup.class.getSimpleName().toString();
    private SelectableTextAdapter adapter;
    private Context context;
    private GridView gridView;
    private SearchTagSelectListener listener;
    /**
     * Holds every label offered in the grid, in display order; the user's actual selection lives
     * in the adapter.
     */
    private ArrayList<String> selectedTags = new ArrayList<>();
    private SearchTagEntity tagEntity;

    public SearchTagPopup(Context context){
        super(context);
        this.context = context;
        initView();
    }

    private void initView(){
        View view = View.inflate(this.context, R.layout.search_tag_picker_view, null);
        view.findViewById(R.id.tag_picker_clear_btn).setOnClickListener(this);
        view.findViewById(R.id.tag_picker_confirm_btn).setOnClickListener(this);
        this.gridView = (GridView) view.findViewById(R.id.tag_grid);
        this.gridView.setOnItemClickListener(this);
        // The adapter must exist before loadTags runs, because loadTags fills it directly.
        this.adapter = new SelectableTextAdapter(this.context);
        this.gridView.setAdapter(this.adapter);
        setContentView(view);
        setBackgroundDrawable(this.context.getResources().getDrawable(R.color.transparent3));
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        update();
        loadTags();
    }

    private void loadTags(){
        // Index 0 is the fixed label that onItemClick treats as the toggle-all entry.
        this.selectedTags.add("全部");
        this.tagEntity = SearchTagManager.getInstance(this.context).getSearchTag();
        // When no entity is cached, only the first label appears in the grid.
        if (this.tagEntity != null){
            for (SearchTagEntity.SearchTag tag : this.tagEntity.tagList){
                // Only top-level tags with a non-empty second level and the matching facet id are
                // walked. Null entries at every level are skipped, and third-level names are added
                // in the order they are found, with duplicates kept.
                if (tag != null && tag.tag2List != null && !tag.tag2List.isEmpty() && "1000022".equals(tag.facetId)){
                    for (SearchTagEntity.SearchTag2 tag2 : tag.tag2List){
                        if (tag2 != null && tag2.tag3List != null && !tag2.tag3List.isEmpty()){
                            for (SearchTagEntity.SearchTag3 tag3 : tag2.tag3List){
                                if (tag3 != null){
                                    this.selectedTags.add(tag3.tagName);
                                }
                            }
                        }
                    }
                }
            }
        }
        this.adapter.setItems(this.selectedTags, true);
    }

    public void setListener(SearchTagSelectListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tag_picker_clear_btn:
                if (this.adapter != null){
                    this.adapter.clearSelection();
                    return;
                }
                return;
            case R.id.tag_picker_confirm_btn:
                if (this.listener != null && this.adapter != null){
                    // Without a listener, confirm does nothing, and in either case the popup is
                    // not dismissed here.
                    this.listener.onTagsSelected(this.adapter.getSelected());
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id){
        if (this.adapter != null){
            // Position 0 passes the whole label list, first label included, to toggleItems in one
            // call; any other position passes a one-element list holding just that row's label.
            if (position == 0){
                this.adapter.toggleItems(this.selectedTags);
            }else{
                String string = this.adapter.getItem(position);
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(string);
                this.adapter.toggleItems(arrayList);
            }
        }
    }
}

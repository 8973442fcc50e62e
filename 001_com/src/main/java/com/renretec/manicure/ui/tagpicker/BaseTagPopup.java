/*
 * Popup that shows a grid of course tags fetched from the network and reports the user's choice.
 * The constructor builds the view and then calls the subclass's loadData, whose request must come
 * back to onSuccess with request code 16. A parsed, non-empty result replaces the grid's
 * TagAdapter. Grid clicks pass the picked tag's name to the TagPopupListener, and the cancel
 * button calls its onCancel.
 */
package com.renretec.manicure.ui.tagpicker;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.CourseTagEntity;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.adapter.TagAdapter;
import com.renretec.manicure.util.GsonHelper;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

public abstract class BaseTagPopup extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener, ResultListener{
    protected static final String TAG = BaseTagPopup.class.getSimpleName().toString();
    protected TagAdapter adapter;
    protected Context context;
    protected GridView gridView;
    protected TagPopupListener listener;

    public BaseTagPopup(Context context){
        super(context);
        this.context = context;
        // initView ends by calling loadData, so a subclass's loadData runs before that subclass's
        // own constructor body and field initialisers.
        initView();
    }

    protected abstract void loadData();

    @Override
    public void onError(int status, int requestCode, String result){
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode+ ", result:" + result);
        // Any failed request, whatever its code, is logged and shows the generic
        // network-unavailable toast.
        NavUtils.showToast(this.context,this.context.getResources().getString(R.string.prompt_network_not_available));
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String message, Object extra){
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode+ ", result:" + result);
        switch (requestCode){
            case 16:
                CourseTagEntity entity = new GsonHelper().fromJson(result, CourseTagEntity.class);
                // The grid is filled only when parsing succeeds, handleErrorCode returns true and
                // the content list is non-empty. Otherwise the grid keeps whatever adapter it had,
                // and before the first success it has none.
                if (entity != null && ErrorHandler.handleErrorCode(this.context, entity.code, entity.message) && entity.getContent() != null && !entity.getContent().isEmpty()){
                    // Each successful reply builds a fresh adapter sized to the content count, so
                    // a repeated load replaces the tags rather than appending to them.
                    this.adapter = new TagAdapter(this.context, entity.getContent().size(), false);// tag适配器
                    this.gridView.setAdapter(this.adapter);
                    this.adapter.setItems(entity.getContent());// 加载相应的标签
                }
                break;
            default:
                break;
        }
    }

    public void setListener(TagPopupListener listener){
        this.listener = listener;
    }

    protected void initView(){
        View view = View.inflate(this.context, R.layout.tag_picker_view, null);
        view.findViewById(R.id.tag_picker_cancel_btn).setOnClickListener(this);
        this.gridView = (GridView) view.findViewById(R.id.tag_grid);
        this.gridView.setOnItemClickListener(this);
        setContentView(view);
        setBackgroundDrawable(this.context.getResources().getDrawable(R.color.transparent));
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        update();
        loadData();
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tag_picker_cancel_btn:
                if (this.listener != null){
                    this.listener.onCancel();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id){
        if (this.listener != null){
            // The adapter is set together with the grid's adapter in onSuccess, and the grid has
            // no items before that, so item clicks only arrive after a successful load.
            this.listener.onTagSelected(((CourseTagEntity.ContentBean) this.adapter.getItem(position)).getName());
        }
    }
}

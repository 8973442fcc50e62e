/*
 * A process-wide singleton that relays UI events to registered listeners and updates like counts
 * inside an ImageListAdapter. It keeps three separate listener lists. Event listeners and index
 * listeners all receive each dispatch, while an image click goes only to the most recently added
 * image listener. A like-count update starts on a new thread from dispatchEvent(adapter, ...) and
 * passes through BannerLikeTask or PostLikeTask into the synchronized updateLikeNum. It ends by
 * posting a NotifyAdapterTask to the handler, so the adapter refreshes on the handler's thread.
 */
package com.renretec.manicure.util;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.entity.AlbumContentEntity;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.ui.ImageListAdapter;

import java.util.ArrayList;
import java.util.List;

public class EventHub {

    /**
     * Created lazily by getInstance, whose synchronized modifier stops two threads from building
     * two hubs.
     */
    private static EventHub instance;
    /**
     * The no-argument Handler constructor binds this handler to the Looper of whichever thread
     * first calls getInstance. That thread must therefore have a Looper, and the adapter refresh
     * posted by updateLikeNum runs on it.
     */
    private Handler handler;
    private List<IndexListener> indexListeners;
    private List<EventListener> eventListeners;
    private List<ImageClickListener> imageListeners;

    private EventHub() {
        handler = new Handler();
        indexListeners = new ArrayList<>();
        eventListeners = new ArrayList<>();
        imageListeners = new ArrayList<>();
    }

    public static synchronized EventHub getInstance() {
        if (instance == null) {
            instance = new EventHub();
        }
        return instance;
    }

    /**
     * Null is ignored. Adding the same listener twice makes it receive each event twice, and one
     * remove takes out only one copy.
     */
    public void addEventListener(EventListener listener) {
        if (listener != null) {
            eventListeners.add(listener);
        }
    }

    public void removeEventListener(EventListener listener) {
        if (listener != null) {
            eventListeners.remove(listener);
        }
    }

    /**
     * Calls every event listener in the order added, passing the same argument array. A call with
     * a single int argument resolves to the int overload below. A call whose first argument is
     * statically an ImageListAdapter resolves to the adapter overload, because that overload is
     * more specific.
     */
    public void dispatchEvent(Object... obj) {
        for (EventListener listener : eventListeners) {
            listener.onEvent(obj);
        }
    }

    public void addImageListener(ImageClickListener listener) {
        if (listener != null) {
            imageListeners.add(listener);
        }
    }

    public void removeImageListener(ImageClickListener listener) {
        if (listener != null) {
            imageListeners.remove(listener);
        }
    }

    /**
     * Only the last-added image listener is called, so a listener added later takes over clicks
     * until it is removed. With no listeners the click is dropped.
     */
    public void dispatchImageClick(View view, final int index, List<ImageInfo> images) {
        if (imageListeners.size() > 0) {
            imageListeners.get(imageListeners.size() - 1)
                    .onImageClick(view, index, images);
        }
    }

    public void dispatchImageClickWithUser(View[] views, final int index, List<ImageInfo> images,
            UserInfoEntity entity) {
        if (imageListeners.size() > 0) {
            imageListeners.get(imageListeners.size() - 1)
                    .onImageClickWithUser(views, index, images, entity);
        }
    }

    public void addIndexListener(IndexListener listener) {
        if (listener != null) {
            indexListeners.add(listener);
        }
    }

    public void removeIndexListener(IndexListener listener) {
        if (listener != null) {
            indexListeners.remove(listener);
        }
    }

    /**
     * Iterates the ArrayList directly, so listeners must not add or remove index listeners from
     * inside onIndexChanged, or the iterator throws ConcurrentModificationException.
     */
    public void notifyIndexChanged(int index) {
        for (IndexListener listener : indexListeners) {
            listener.onIndexChanged(index);
        }
    }

    /** A bare number sent through dispatchEvent is an index change: the index listeners wait for it. */
    public void dispatchEvent(int index) {
        notifyIndexChanged(index);
    }

    /**
     * This is synchronized so like-count threads started by dispatchEvent(adapter, ...) update the adapter
     * one at a time. Only the first matching item changes. If likeNum does not parse, the count
     * stays as it was but the refresh is still posted. adapter must be non-null.
     */
    public synchronized void updateLikeNum(final ImageListAdapter adapter,
            final String type, final String id, final String likeNum) {
        // A blank type or id returns before any refresh is posted, unlike a count that fails to
        // parse.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(id)) return;

        if (adapter.getItems() == null) return;

        // Items are tested as Post, then AlbumContent, then Banner. Example: with type "a", id
        // "42" and likeNum "17", the first Post whose postType is "a" and postId is "42" gets
        // likeNum 17, and the scan stops there.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            Object obj = adapter.getItems().get(i);
            if (obj instanceof PostEntity.Post) {
                PostEntity.Post post = (PostEntity.Post) adapter.getItems().get(i);
                if (post != null && type.equals(post.postType) && id.equals(post.postId)) {
                    try {
                        post.likeNum = Long.parseLong(likeNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            if (obj instanceof AlbumContentEntity.AlbumContent) {
                AlbumContentEntity.AlbumContent entity =
                        (AlbumContentEntity.AlbumContent) adapter.getItems().get(i);
                // An album entry matches on its own metaType but on its nested post's id, and the
                // count is written into that nested post.
                if (entity != null && type.equals(entity.metaType)
                        && id.equals(entity.post.postId)) {
                    try {
                        entity.post.likeNum = Long.valueOf(likeNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            if (obj instanceof BannerEntity.Banner){
                BannerEntity.Banner post = (BannerEntity.Banner) adapter.getItems().get(i);
                if (post != null && post.bannerType.equals(type) && id.equals(post.jumpId)) {
                    try {
                        // Banners keep their count in belikeNum, not likeNum.
                        post.belikeNum = Long.parseLong(likeNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }

        // The refresh is posted even when no item matched. Posting moves notifyDataSetChanged from
        // the calling worker thread onto the handler's thread, 100 ms later.
        handler.postDelayed(new NotifyAdapterTask(adapter), 100);
    }

    public void dispatchEvent(final ImageListAdapter adapter, Object... objects) {
        // Null or empty arguments, or a null adapter, do nothing.
        if (objects == null || objects.length == 0 || adapter == null) {
            return;
        }

        // objects[1] must be the new count as a String; a missing or non-String second element
        // throws here, on the caller's thread. Each call starts its own thread, and the lock on
        // updateLikeNum makes those threads take turns.
        if (objects[0] instanceof BannerEntity.Banner) {
            BannerEntity.Banner item = (BannerEntity.Banner) objects[0];
            String likeNum = (String) objects[1];
            new Thread(new BannerLikeTask(adapter, item, likeNum)).
                    start();
        }

        if (objects[0] instanceof PostEntity.Post) {
            PostEntity.Post item = (PostEntity.Post) objects[0];
            String likeNum = (String) objects[1];
            new Thread(new PostLikeTask(adapter, item, likeNum)).
                    start();
        }
    }
}

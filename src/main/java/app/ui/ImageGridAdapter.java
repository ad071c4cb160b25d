/*
 * Grid adapter for picking images that shows one cell per path plus a trailing add cell and
 * reports taps to an OnImageActionListener. Paths starting with "/" load from local files through
 * Glide; others go through ImageLoadUtils. Tapping an image opens ImagePreviewHelper over the same
 * list, and tapping its delete badge tells the listener and removes the path. Tapping the add cell
 * asks the listener to add one. The path list is shared with the caller and changed in place on
 * delete.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.common.ImageLoadUtils;
import app.common.ImagePreviewHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.rkwl.luxuryhub.R;

import java.io.File;
import java.util.List;

/**
 * 图片适配器
 */
public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private List<String> paths;
    private LayoutInflater inflater;

    /**
     * Cap on images; limit sits one above it so getCount can compare the path count plus the add
     * cell.
     */
    private int maxCount = 9 + 50;
    private boolean showDelete = true;
    private OnImageActionListener listener;
    private int limit = maxCount + 1;


    public ImageGridAdapter(List<String> paths, Context context, OnImageActionListener listener) {
        this.listener = listener;
        this.paths = paths;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void updatePaths(List<String> nPaths) {
        this.paths = nPaths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counting the add cell, 3 paths give 4 cells. At 59 paths the count 60 reaches limit, so
        // only the 59 images show and the add cell is dropped.
        int count = paths.size() + 1;
        return count >= limit ? paths.size() : count;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Each cell view is inflated once and reused, with its holder kept in the tag so later
        // binds skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_add_comment_gv_pic_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A position at or past the path count is the add cell.
        if (paths != null && position < paths.size()) {
            // A leading "/" marks an absolute local path, which is loaded from disk; anything else
            // is passed to ImageLoadUtils as it stands.
            if (paths.get(position).startsWith("/")) {
                File file = new File(paths.get(position));
                Glide.with(context).load(file).priority(Priority.HIGH).into(holder.addImage);
            } else {
                ImageLoadUtils.loadImage(context, paths.get(position), holder.addImage);
            }
            holder.deleteImage.setVisibility(View.VISIBLE);
            holder.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDelete = true;
                    // The preview helper takes an Activity, so context must be one here; the
                    // preview opens at the tapped position.
                    new ImagePreviewHelper((Activity) context, paths, position).show();
                }
            });

            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener hears the old position before removal. The path is then removed
                    // from the shared list and the grid redrawn, so later images shift down one
                    // index.
                    listener.onDelete(position);
                    paths.remove(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            // The add cell reuses the same image view with a fixed drawable and hides the delete
            // badge, since there is nothing to delete.
            Glide.with(context).load(R.mipmap.add).priority(Priority.HIGH).into(holder.addImage);

            holder.deleteImage.setVisibility(View.GONE);

            holder.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdd();
                }
            });

        }

        // With showDelete false, the badge stays hidden even on real images.
        if (!showDelete) {
            holder.deleteImage.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * Holds a cell's image and delete views so reused views skip lookups.
     */
    public class ViewHolder {
        public final ImageView addImage;
        private final ImageView deleteImage;
        public final View itemView;

        public ViewHolder(View view) {
            addImage = view.findViewById(R.id.img_add);
            deleteImage = view.findViewById(R.id.img_delete);
            itemView = view;
        }
    }

    /**
     * Callbacks for the delete and add taps; onDelete receives the position the path had before it
     * is removed.
     */
    public interface OnImageActionListener {

        void onDelete(int position);

        void onAdd();
    }
}

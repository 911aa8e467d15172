/*
 * Binds each album row of a cursor to an inflated list item, showing the album's display name, its
 * count in parentheses and a cover thumbnail. The placeholder drawable is read once from the theme
 * in the constructor and passed to the image loader for every row.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhihu.matisse.internal.entity.Album;

public class AlbumAdapter extends CursorAdapter {

    public final Drawable placeholderDrawable;

    public AlbumAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        // The theme attribute is given by its raw resource id; the drawable is taken out before
        // recycle() returns the array, and getDrawable gives null if the theme does not define it.
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                new int[]{2130968621});
        placeholderDrawable = ta.getDrawable(0);
        ta.recycle();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.album_list_item, parent, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // CursorAdapter has already moved the cursor to this item's position, so Album.valueOf
        // reads the row being bound.
        Album album = Album.valueOf(cursor);
        ((TextView) view.findViewById(R.id.album_list_name)).setText(album.getDisplayName(context));
        ((TextView) view.findViewById(R.id.album_list_count)).setText("(" + album.getCount() + ")");
        // The loader gets the media_grid_size dimension in pixels as its size, the shared
        // placeholder and the row's thumbnail view as its target.
        AppContainer.getInstance().imageLoaderFactory.createLoader(
                context,
                context.getResources().getDimensionPixelSize(R.dimen.media_grid_size),
                placeholderDrawable,
                (ImageView) view.findViewById(R.id.album_list_thumbnail),
                album.getCoverUri()
        );
    }
}

/*
 * Shows a list of albums. Each row shows the first photo of an album as a thumbnail, with the
 * album name and its photo count. Rows are reused through a ViewHolder kept in the view's tag.
 * Each thumbnail is handed to the shared ThumbnailLoader, which fills the row's ImageView from its
 * cache or from a background task.
 */
package com.draleno.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.album.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumAdapter extends BaseAdapter {
    static class ViewHolder {
        ImageView imageView;
        TextView nameView;
    }
    private List<Album> albums;
    private Context context;
    private ThumbnailLoader loader;
    private Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    public AlbumAdapter(List<Album> albums, Context context,ThumbnailLoader loader) {
        this.albums = albums;
        this.context = context;
        this.loader = loader;
        }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int i) {
        return albums.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so an id matches its album only while the albums list
        // is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        //convertView为null的时候初始化convertView。
        if (convertView == null) {
            //从XML文件中获得View及加载数据
            convertView = LayoutInflater.from(context).inflate(R.layout.list_album_item, null);
            //获取holder
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.photoalbum_item_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.photoalbum_item_name);
            //将holder绑定到convertView
            convertView.setTag(holder);
        } else {
            //直接获取convertView的holder项
            holder = (ViewHolder) convertView.getTag();
        }
        // The album's first photo is used as its cover, so every album must hold at least one
        // photo. When a reused row still has a load running for another photo, the loader cancels
        // that load.
        loader.loadThumbnail(
        		albums.get(i).getPhotoItems().get(0).getPhotoID(), holder.imageView, albums.get(i).getPhotoItems().get(0).getPhotoPath());
        // The label is the name followed by the count in parentheses, for example "Camera ( 12 )".
        holder.nameView.setText(albums.get(i).getName()+" ( "+albums.get(i).getCount()+" )");
        return convertView;
    }
}

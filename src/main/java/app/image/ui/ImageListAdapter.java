/*
 * Adapter that shows each ItemData as a row holding its title and image resource. It supplies one
 * layout id for every item and creates an ImageItemHolder per row, which looks up its three views
 * once at construction and fills them in bind.
 */
package app.image.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.photo.dwdksyxj.R;

import app.text.span.adapter.BaseItemAdapter;
import app.text.span.adapter.ItemData;
import app.text.span.adapter.ItemListener;

public class ImageListAdapter
        extends BaseItemAdapter<ItemData>
{
    public Context context;

    public ImageListAdapter(ItemListener<ItemData> listener, Context context)
    {
        super(listener, context);
        this.context = context;
    }

    /**
     * Every item gets R.layout.jmjz_teiu regardless of its data, so there is a single row type.
     */
    @Override
    public int getLayoutId(ItemData entity)
    {
        return R.layout.jmjz_teiu;
    }

    /**
     * viewType is ignored, matching the single layout.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public BaseItemAdapter.ItemViewHolder<ItemData> createViewHolder(View view, int viewType)
    {
        return new ImageItemHolder(view);
    }

    private int measureWidth(View view)
    {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }

    private int measureHeight(View view)
    {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }

    public class ImageItemHolder
            extends BaseItemAdapter.ItemViewHolder<ItemData>
    {

        public TextView titleView;
        public LinearLayout container;
        public ImageView imageView;

        /**
         * The view ids are resolved once here, so bind does not search the row on every rebind.
         */
        public ImageItemHolder(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.cyysdq_lwxhy);
            container = itemView.findViewById(R.id.ichnzh);
            imageView = itemView.findViewById(R.id.immazyh);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(ItemData item)
        {
            titleView.setText(item.getTitle());
            //动态调整container高度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2,-2);
            container.setLayoutParams(params);

            imageView.setImageResource(item.getImageResource());
        }

    }

}

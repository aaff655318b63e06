package app.xun.widget.RecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.xun.widget.R;

/**
 * The paged lists' last row (view_footer): a spinner and a state text.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;
    public TextView textView;

    public FooterViewHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.footerProgressBar);
        textView = (TextView) itemView.findViewById(R.id.footerTv);
    }
}

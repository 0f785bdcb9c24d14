/*
 * Binds key features to a RecyclerView, one row per feature, with the title and value shown in two
 * text views that are found once per holder. Rows are inflated from key_features_item and reused,
 * so binding only replaces the two texts.
 */
package in.callevel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.callevel.R;
import in.callevel.model.productModel.KeyFeatures;

import java.util.List;

/*
 * The key features of a product, one title and value a row.
 */
public class KeyFeaturesAdapter extends RecyclerView.Adapter<KeyFeaturesAdapter.ViewHolder> {

    private Context mContext;
    private List<KeyFeatures> mKeyFeatures;

    public KeyFeaturesAdapter(Context context, List<KeyFeatures> keyFeatures) {
        mContext = context;
        mKeyFeatures = keyFeatures;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached (false), because RecyclerView
        // attaches it itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.key_features_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTitle.setText(mKeyFeatures.get(position).getTitle());
        holder.mValue.setText(mKeyFeatures.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return mKeyFeatures.size();
    }

    /**
     * The class is static, so holders keep no reference to the adapter. Both views are looked up
     * once per inflated row, not on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle, mValue;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.key_feature_title);
            mValue = itemView.findViewById(R.id.key_feature_value);
        }
    }
}

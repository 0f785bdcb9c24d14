package in.callevel.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.callevel.model.productModel.KeyFeatures;

import java.util.List;

public class KeyFeaturesAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

    public KeyFeaturesAdapter(Context context, List<KeyFeatures> keyFeatures) {
    }

    @NonNull
    @Override
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewHolders(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolders holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}

package in.callevel.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.callevel.model.CmsPage;

import java.util.List;

public class CmsListAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

    public CmsListAdapter(Context context, List<CmsPage> cmsPages) {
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

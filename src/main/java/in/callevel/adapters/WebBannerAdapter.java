package in.callevel.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.callevel.model.webModel.ImageList;
import in.callevel.model.webModel.ImageBorder;
import in.callevel.model.productModel.ProductsDetail;
import in.callevel.fragments.HomeFragment;

import java.util.List;

public class WebBannerAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

    public WebBannerAdapter(Context context, List<ImageList> imageLists, int slotNumber, ImageBorder border, List<ProductsDetail> productsDetails, HomeFragment homeFragment) {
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

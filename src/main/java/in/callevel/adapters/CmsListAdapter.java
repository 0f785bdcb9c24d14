/*
 * Lists CMS pages as drawer rows whose title, arrow icon and divider take the drawer colors held
 * in CustomBackground and a font from the hosting MainActivity. A tap closes the drawer and opens
 * an alert dialog with the page heading and the HTML content rendered as styled text. The context
 * must be a MainActivity, because binding reads its font field and the click calls its
 * closeDrawer.
 */
package in.callevel.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import in.callevel.R;
import in.callevel.model.CmsPage;
import in.callevel.utils.AppConstants;
import in.callevel.utils.CustomBackground;
import in.callevel.view.MainActivity;

import java.util.List;

/** The CMS pages in the drawer menu: a row per title; a tap shows the page's heading and content. */
public class CmsListAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

    private Context mContext;
    private List<CmsPage> mCmsPages;

    public CmsListAdapter(Context context, List<CmsPage> cmsPages) {
        mContext = context;
        mCmsPages = cmsPages;
    }

    @NonNull
    @Override
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The shared holder keeps no view references, so binding looks up the title, icon and
        // divider on every bind.
        return new RecyclerViewHolders(LayoutInflater.from(parent.getContext()).inflate(R.layout.cms_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolders holder, int position) {
        final CmsPage cmsPage = mCmsPages.get(position);
        // The title takes the drawer menu text style, and the right arrow is tinted with the
        // category text color.
        CustomBackground.setMenuTextProperties((TextView) holder.itemView.findViewById(R.id.cms_title), cmsPage.getTitle(), ((MainActivity) mContext).proximanovaAltRegular);
        ((ImageView) holder.itemView.findViewById(R.id.cms_image)).setImageDrawable(CustomBackground.customDrawable(mContext, R.drawable.ic_right, CustomBackground.mNavCategoryTextColor));
        // The divider under each row takes the drawer's menu line color.
        CustomBackground.setLineColor(holder.itemView.findViewById(R.id.cms_view), CustomBackground.mNavMenuLineColor);
        // The dialog's OK button has no listener, so it only dismisses the dialog. Its text is
        // looked up through AppConstants.getTextString.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).closeDrawer();
                // The content is HTML from the store's CMS.
                new AlertDialog.Builder(mContext)
                        .setTitle(cmsPage.getContent_heading())
                        .setMessage(Html.fromHtml(cmsPage.getContent()))
                        .setPositiveButton(AppConstants.getTextString(mContext, AppConstants.okText), null)
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Gives one row per page; an empty list shows no rows.
        return mCmsPages.size();
    }
}

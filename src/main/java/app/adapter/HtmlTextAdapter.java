/*
 * Shows OverViewModel entries as rows of two HTML-formatted lines, the overview key above its
 * text.
 */
package app.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.model.db.master.OverViewModel;

import java.util.List;

public class HtmlTextAdapter extends RecyclerView.Adapter<HtmlTextAdapter.TextViewHolder> {

    /**
     * Kept by reference, so changes to the list show only after the adapter is notified.
     */
    private List<OverViewModel> items;

    public HtmlTextAdapter(List<OverViewModel> items){
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_overview_text,parent,false);
        return new TextViewHolder(view);
    }


    static class TextViewHolder extends RecyclerView.ViewHolder{

        private TextView titleView, subtitleView;

        TextViewHolder(View view){
            super(view);
            titleView = view.findViewById(R.id.txtTestDetails);
            subtitleView = view.findViewById(R.id.txtTestResult);
        }


        void bind(OverViewModel item){

            String title = item.getOverviewKey();
            String subtitle = item.getOverviewText();

            // A null field sets an empty string instead of skipping the call, so a recycled row
            // never keeps text from an earlier item.
            if(title != null){
                titleView.setText(Html.fromHtml(title));
            }else{
                titleView.setText("");
            }

            if(subtitle != null){
                subtitleView.setText(Html.fromHtml(subtitle));
            }else{
                subtitleView.setText("");
            }
        }

    }
}

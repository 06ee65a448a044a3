/*
 * Flattens a CFM form into a single RecyclerView list in which each section adds a header row
 * followed by its item rows. locate maps a flat position back to a section index and an item index
 * by walking the sections in order. getItemCount and getItemViewType follow the same counting, and
 * onBindViewHolder uses locate directly, so rows track the current sections and items lists. Bound
 * item holders keep their indexes, so photo taps and comment edits report the right row to the two
 * listeners.
 */
package ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.model.db.cfm.SubCategoryComment;

import java.io.File;
import java.util.List;

import form.InfraForm;
import form.InfraSection;

/**
 * Lists a CFM form as one row per section (category name) followed by one row per item
 * (sub-category: name, photo, ASM feedback, comment). A tap on an item's photo reports its section
 * and item index; comment edits report the whole text. A form with status 3 (submitted) is
 * read-only: taps are not reported and comments can't be edited.
 */
public class InfraFormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the tapped photo view together with the section index and item index of its row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int groupPosition, int childPosition);
    }

    public interface OnTextChangedListener {
        void onTextChanged(int groupIndex, int childIndex, String text);
    }

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;

    private final InfraForm form;
    private final Context context;
    private final OnItemClickListener clickListener;
    private final OnTextChangedListener textListener;

    public InfraFormAdapter(InfraForm form, Context context, OnItemClickListener clickListener,
                            OnTextChangedListener textListener) {
        this.form = form;
        this.context = context;
        this.clickListener = clickListener;
        this.textListener = textListener;
    }

    /**
     * The status is read on every photo tap and every bind. A change to 3 therefore stops taps at
     * once, but it disables comments only after the rows are bound again.
     */
    private boolean isReadOnly() {
        return form != null && form.getStatus() == 3;
    }

    /**
     * {section index, item index} of an adapter position; the item index is -1 for a section row.
     */
    private int[] locate(int position) {
        // Example: with sections of 2 and 1 items, the rows are 0 header A, 1–2 items of A, 3
        // header B and 4 the item of B. Position 2 skips row 0, makes row 1, and since 2 < 1 + 2
        // it returns {0, 1}. Position 3 brings row to 3 at group 1 and returns {1, -1}.
        List<InfraSection> sections = form != null ? form.getSections() : null;
        int row = 0;
        if (sections != null) {
            for (int group = 0; group < sections.size(); group++) {
                if (row == position) return new int[]{group, -1};
                row++;
                List<SubCategoryComment> items = sections.get(group).getItems();
                // A null items list counts as an empty section, which contributes only its header
                // row.
                int count = items != null ? items.size() : 0;
                if (position < row + count) return new int[]{group, position - row};
                row += count;
            }
        }
        // Reached only with no form or sections, or for a position at or past the last row.
        return new int[]{-1, -1};
    }

    @Override
    public int getItemCount() {
        List<InfraSection> sections = form != null ? form.getSections() : null;
        int count = 0;
        if (sections != null) {
            for (InfraSection section : sections) {
                // One header row plus one row per item, counted the same way locate walks, so
                // every position below this count maps to a real row.
                count += 1 + (section.getItems() != null ? section.getItems().size() : 0);
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_SECTION : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SECTION) {
            return new SectionViewHolder(inflater.inflate(R.layout.item_infra_section, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.item_infra_subcategory, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        // form and its sections are used here without null checks; RecyclerView binds only
        // positions below getItemCount, and that count is 0 when either is null.
        InfraSection section = form.getSections().get(at[0]);
        if (holder instanceof SectionViewHolder) {
            ((SectionViewHolder) holder).name.setText(section.getName());
            return;
        }
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        SubCategoryComment item = section.getItems().get(at[1]);
        // Stored on the holder because a recycled holder serves other rows; the watcher and the
        // photo listener read these fields when they fire.
        itemHolder.group = at[0];
        itemHolder.child = at[1];
        itemHolder.name.setText(item.getSubCategoryName());

        String path = item.getFilePath();
        // Only a non-empty path to an existing file is loaded. Otherwise any pending Glide request
        // on the view is cleared before the placeholder is set, so a recycled row doesn't show the
        // previous row's photo.
        if (path != null && !path.isEmpty() && new File(path).exists()) {
            Glide.with(context).load(new File(path)).centerCrop().into(itemHolder.photo);
        } else {
            Glide.with(context).clear(itemHolder.photo);
            itemHolder.photo.setImageResource(R.drawable.cfm_photo_placeholder);
        }

        // The ASM feedback shows until a new photo replaces the one it was given on.
        String asmComment = item.getAsmComment();
        // Boolean.TRUE.equals treats a null replaced flag as not replaced, so the feedback still
        // shows.
        if (asmComment != null && !asmComment.isEmpty() && !Boolean.TRUE.equals(item.getIsAsmDataReplaced())) {
            itemHolder.asmComment.setText(asmComment);
            itemHolder.asmComment.setVisibility(View.VISIBLE);
        } else {
            itemHolder.asmComment.setVisibility(View.GONE);
        }

        // The watcher is off while the stored text is put in, so only the user's edits are reported.
        itemHolder.comment.removeTextChangedListener(itemHolder.watcher);
        itemHolder.comment.setText(item.getComment());
        // In a read-only form the stored comment still shows but can't be edited.
        itemHolder.comment.setEnabled(!isReadOnly());
        // Re-added after setText, so each holder carries exactly one watcher however many times it
        // is bound.
        itemHolder.comment.addTextChangedListener(itemHolder.watcher);
    }

    /**
     * Static because it uses nothing from the adapter.
     */
    static final class SectionViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        SectionViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.section_name);
        }
    }

    /**
     * Not static, because the photo listener calls isReadOnly and the watcher calls textListener
     * on the adapter.
     */
    final class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView photo;
        final TextView asmComment;
        final EditText comment;
        int group;
        int child;
        /**
         * One watcher instance per holder, created with it, so onBindViewHolder can remove and
         * re-add this same object.
         */
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change with the full current text, using the group and child from
                // the holder's last bind.
                textListener.onTextChanged(group, child, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        ItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_name);
            photo = itemView.findViewById(R.id.item_photo);
            asmComment = itemView.findViewById(R.id.item_asm_comment);
            comment = itemView.findViewById(R.id.item_comment);
            // Set once, when the holder is created, and reads group and child at tap time, so it
            // follows whichever row the holder was last bound to.
            photo.setOnClickListener(view -> {
                if (!isReadOnly()) clickListener.onItemClick(view, group, child);
            });
        }
    }
}

package app.model;

import com.velvetia.mcdnt.model.db.cfm.SubCategoryComment;

import java.util.List;

/**
 * One checklist step as app.cfm.ImageListAdapter shows it: the step's type and its items, each with
 * the comments (picture path, comment text, ASM feedback) recorded against it. Written from that
 * adapter, its only caller, with only the members it reads.
 */
public final class StepDetail {

    private Integer stepType;

    private List<Item> items;

    public Integer getStepType() {
        return stepType;
    }

    public List<Item> getItems() {
        return items;
    }

    public static final class Item {

        private List<SubCategoryComment> comments;

        public List<SubCategoryComment> getComments() {
            return comments;
        }
    }
}

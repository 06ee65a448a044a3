package form;

import com.velvetia.mcdnt.model.db.cfm.SubCategoryComment;

import java.util.List;

/**
 * One category of a CFM form: its id, its name and its sub-category items.
 */
public class InfraSection {
    private int id;
    private String name;
    private List<SubCategoryComment> items;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SubCategoryComment> getItems() {
        return items;
    }

    public void setItems(List<SubCategoryComment> items) {
        this.items = items;
    }
}

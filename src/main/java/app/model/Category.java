/*
 * Gson-mapped category with an id, a name, an image count and a nested list of SubCategory entries
 * read from the subcategory array.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Category {

    /**
     * Primitive ints read as 0 when their keys are missing, while the subcategory list stays null.
     */
    @Expose
    @SerializedName("categoryid")
    private int categoryid;

    @Expose
    @SerializedName("categoryname")
    private String categoryname;

    @Expose
    @SerializedName("imagecount")
    private int imagecount;

    @Expose
    @SerializedName("subcategory")
    private List<SubCategory> subcategory;

    public final int getCategoryId() {
        return categoryid;
    }

    public final String getCategoryName() {
        return categoryname;
    }

    public final int getImageCount() {
        return imagecount;
    }

    public final List<SubCategory> getSubcategory() {
        return subcategory;
    }

}

package form;

import java.util.List;

/**
 * One CFM checklist header as the capture screen edits it: its id, its stored status and its
 * sections (categories), each holding its sub-category items.
 */
public class InfraForm {
    private int infraHeaderId;
    private int status;
    private List<InfraSection> sections;

    public int getInfraHeaderId() {
        return infraHeaderId;
    }

    public void setInfraHeaderId(int infraHeaderId) {
        this.infraHeaderId = infraHeaderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<InfraSection> getSections() {
        return sections;
    }

    public void setSections(List<InfraSection> sections) {
        this.sections = sections;
    }
}

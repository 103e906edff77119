package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/** A tip column or tag the reader can pick; select marks the picked one in the lists. */
public class Catalog {

    private String id;
    private String name;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

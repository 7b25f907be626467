package tf56.goodstaxiowner.framework.module;

/**
 * Holds one menu entry, filled by ModuleHouseController and shown by both adapters: a title, a
 * drawable id that is -1 when lookup failed, and an optional class that is null when the config
 * gives none.
 */
public class ModuleItem {
    private String title;
    private Integer icon;
    private Class<?> className;

    public Class<?> getClassName() {
        return className;
    }

    public void setClassName(Class<?> className) {
        this.className = className;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Integer getIcon() {
        return icon;
    }
}

/*
 * Pairs a module name and a float value with exactly one source bean, either a
 * ModuleQuestionInfoBean.ModulesBean or a VideoLearnInfoBean.ModulesBean. The constructor used
 * decides which one is held, and the other reference stays null. The background resource id and
 * color are set afterwards through setters and read 0 until then.
 */
package com.rendavia.rbmbsf.bean;

public class SubjectIndexData {
    private ModuleQuestionInfoBean.ModulesBean testModuleBean;
    private VideoLearnInfoBean.ModulesBean videModulesBean;
    private String moduleName;
    private float moduleValue;
    private int moduleBgResId;
    private int moduleColor;

    /**
     * This constructor and the next differ only in the first parameter's type, so passing a bare
     * null there is ambiguous and will not compile. Cast it to the intended ModulesBean type.
     */
    public SubjectIndexData(VideoLearnInfoBean.ModulesBean videModulesBean, String moduleName, float moduleValue) {
        this.videModulesBean = videModulesBean;
        this.moduleName = moduleName;
        this.moduleValue = moduleValue;
    }

    public SubjectIndexData(ModuleQuestionInfoBean.ModulesBean testModuleBean, String moduleName, float moduleValue) {
        this.testModuleBean = testModuleBean;
        this.moduleName = moduleName;
        this.moduleValue = moduleValue;
    }

    public ModuleQuestionInfoBean.ModulesBean getTestModuleBean() {
        return testModuleBean;
    }

    public VideoLearnInfoBean.ModulesBean getVideModulesBean() {
        return videModulesBean;
    }

    public float getModuleValue() {
        return moduleValue;
    }

    public void setModuleBgResId(int moduleBgResId) {
        this.moduleBgResId = moduleBgResId;
    }

    public int getModuleColor() {
        return moduleColor;
    }

    public void setModuleColor(int moduleColor) {
        this.moduleColor = moduleColor;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getModuleBgResId() {
        return moduleBgResId;
    }
}

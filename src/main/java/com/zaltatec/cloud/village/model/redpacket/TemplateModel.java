/*
 * Stores one template record, with its answer, answer options, link, images and type, plus a
 * selection flag. Extending LitePal's DataSupport gives it that library's inherited save, update,
 * delete and query methods, which map this class to a database table. Each accessor reads or
 * writes one field directly, with no validation.
 */
package com.zaltatec.cloud.village.model.redpacket;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class TemplateModel extends DataSupport implements Serializable{

    /**
     * templateId is a plain field of its own, separate from the row id that LitePal's base class
     * manages.
     */
    private long templateId;
    private String answer;
    private String answerOptions;
    private String href;
    private String imgs;
    private int type;
    private String template;
    /**
     * A boolean that reads false until setSelected(true) is called; its getter is isSelected()
     * rather than getIsSelected().
     */
    private boolean isSelected;

    public String getAnswer() {
        return answer;
    }

    public String getAnswerOptions() {
        return answerOptions;
    }

    public String getHref() {
        return href;
    }

    public String getImgs() {
        return imgs;
    }

    public String getTemplate() {
        return template;
    }

    public long getTemplateId() {
        return templateId;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerOptions(String answerOptions) {
        this.answerOptions = answerOptions;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    /**
     * The parameter name differs from the field, so the plain assignment still writes the field
     * isSelected without needing this.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Plain holder for one phrase row: id, category name, the phrase in eight languages and a favorite
 * flag, all strings and all filled by setters. cat_name has a setter but no getter, so nothing in
 * this class reads it back.
 */
package ws.TalsaLix.learningRussiaWithSound.model;

/**
 * A row of the items table: a phrase in each language. fav is the text "1" or "0".
 */
public class Item {

    /**
     * Id as text; it also names the audio clip, raw/ru followed by this id.
     */
    private String id;
    private String cat_name;
    /**
     * For item 1 in the shipped data, en is "Hello" and fr is "Bonjour"; sFunction.Translation
     * picks one of these language fields according to the Settings choice.
     */
    private String en;
    private String fr;
    private String es;
    private String de;
    private String it;
    private String tur;
    private String rus;
    private String ar;
    /**
     * For item 1 the shipped value is "0"; UpdateFav(1, id) marks the row so that getFavorite
     * returns it.
     */
    private String fav;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getFr() {
        return fr;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    public String getEs() {
        return es;
    }

    public void setEs(String es) {
        this.es = es;
    }

    public String getDe() {
        return de;
    }

    public void setDe(String de) {
        this.de = de;
    }

    public String getIt() {
        return it;
    }

    public void setIt(String it) {
        this.it = it;
    }

    public String getTur() {
        return tur;
    }

    public void setTur(String tur) {
        this.tur = tur;
    }

    public String getRus() {
        return rus;
    }

    public void setRus(String rus) {
        this.rus = rus;
    }

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }
}

/*
 * Plain holder for one category: an id kept as text, the category name in eight languages and an
 * image name. It is filled through setters and read through getters, with no checks.
 */
package ws.TalsaLix.learningRussiaWithSound.model;

/**
 * A row of the category table: its name in each language and its image name.
 */
public class Category {

    /**
     * Numeric id stored as a string, for example "2" for the greetings category in the shipped
     * data.
     */
    private String id;
    /**
     * The c-prefixed fields hold the name per language, in the order en, fr, es, de, it, tur, rus,
     * ar; for category 2, cen is "Greetings" and cfr is "Salutations".
     */
    private String cen;
    private String cfr;
    private String ces;
    private String cde;
    private String cit;
    private String ctur;
    private String crus;
    private String car;
    /**
     * Image name; for category 2 in the shipped data it is "greetings".
     */
    private String img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCen() {
        return cen;
    }

    public void setCen(String cen) {
        this.cen = cen;
    }

    public String getCfr() {
        return cfr;
    }

    public void setCfr(String cfr) {
        this.cfr = cfr;
    }

    public String getCes() {
        return ces;
    }

    public void setCes(String ces) {
        this.ces = ces;
    }

    public String getCde() {
        return cde;
    }

    public void setCde(String cde) {
        this.cde = cde;
    }

    public String getCit() {
        return cit;
    }

    public void setCit(String cit) {
        this.cit = cit;
    }

    public String getCtur() {
        return ctur;
    }

    public void setCtur(String ctur) {
        this.ctur = ctur;
    }

    public String getCrus() {
        return crus;
    }

    public void setCrus(String crus) {
        this.crus = crus;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}

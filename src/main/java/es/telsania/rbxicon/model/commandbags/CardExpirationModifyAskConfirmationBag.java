/*
 * Data for the card expiration change confirmation step, on top of OperativeBag. The public string
 * fields are read and written directly, while card, holder, term, end, applicable and charged go
 * through plain getters and setters. No constructor is declared, so every field starts as null.
 */
package es.telsania.rbxicon.model.commandbags;

public class CardExpirationModifyAskConfirmationBag extends OperativeBag {

    private static final long serialVersionUID = 1L;

    public String date;
    public String refCard;
    public String refCuenta;
    public String refOrden;
    public String codFrac;
    public String impMax;
    public String impMin;
    public String colectivo;
    public String colectiu;
    public String rangeSup;
    public String rangeInf;
    public String monthsToFraction;

    /**
     * Reached only through the accessors below; each accessor just reads or writes its field with
     * no checks.
     */
    private String applicable;
    private String card;
    private String holder;
    private String term;
    private String end;
    private String charged;

    public String getCard() {
        return this.card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getHolder() {
        return this.holder;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public String getTerm() {
        return this.term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getEnd() {
        return this.end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getApplicable() {
        return this.applicable;
    }

    public void setApplicable(String applicable) {
        this.applicable = applicable;
    }

    public String getCharged() {
        return this.charged;
    }

    public void setCharged(String charged) {
        this.charged = charged;
    }

}

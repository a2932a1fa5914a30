/*
 * Holds one reseller member's account fields as strings, and getters never return null because the
 * main constructor and every setter pass each value through orEmpty. Both public constructors
 * delegate to the package-private thirteen-argument one. The no-argument constructor builds an
 * all-empty member and then also clears komisi and poin, which otherwise start as "0". getId,
 * getTitle and getSubtitle return kode, nama and saldo under list-item style names.
 */
package com.quasarix.otoreport.library;

// The signed-in reseller member as the app keeps it.
public class MemberInfo {

    private String kode;
    private String token;
    private String pass;
    private String email;
    private String saldo;
    private String level;
    private String nama;
    private String netCode;
    private String kontak;
    private String pin;
    private String flashnews;
    /**
     * Stays "0" after the public eleven-argument constructor, which never touches it; only the
     * no-argument constructor or setKomisi change it.
     */
    private String komisi = "0";
    private String poin = "0";
    private String menuFilter;
    private String sessionCode;
    /**
     * Starts at 0 for every constructor and rises by one on each markChanged call.
     */
    private int revision;

    public MemberInfo() {
        // The field initialisers run inside the thirteen-argument constructor before control
        // returns here, so the two assignments below are what turn komisi and poin from "0" into
        // empty strings.
        this("", "", "", "", "", "", "", "", "", "", "", "", "");
        komisi = "";
        poin = "";
    }

    public MemberInfo(String kode, String token, String pass, String email, String saldo, String level,
                      String nama, String netCode, String kontak, String pin, String flashnews) {
        // menuFilter and sessionCode have no setters, so a member built here keeps them empty for
        // good.
        this(kode, token, pass, email, saldo, level, nama, netCode, kontak, pin, flashnews, "", "");
    }

    /**
     * Package-private: it is the only way to give menuFilter and sessionCode a value.
     */
    MemberInfo(String kode, String token, String pass, String email, String saldo, String level,
               String nama, String netCode, String kontak, String pin, String flashnews,
               String menuFilter, String sessionCode) {
        this.kode = orEmpty(kode);
        this.token = orEmpty(token);
        this.pass = orEmpty(pass);
        this.email = orEmpty(email);
        this.saldo = orEmpty(saldo);
        this.level = orEmpty(level);
        this.nama = orEmpty(nama);
        this.netCode = orEmpty(netCode);
        this.kontak = orEmpty(kontak);
        this.pin = orEmpty(pin);
        this.flashnews = orEmpty(flashnews);
        this.menuFilter = orEmpty(menuFilter);
        this.sessionCode = orEmpty(sessionCode);
    }

    /**
     * Maps null to "" and returns any other value unchanged, including an empty string.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public String getKode() {
        return kode;
    }

    public void setKode(String kode) {
        this.kode = orEmpty(kode);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = orEmpty(token);
    }

    public String getKontak() {
        return kontak;
    }

    public void setKontak(String kontak) {
        this.kontak = orEmpty(kontak);
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = orEmpty(pin);
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = orEmpty(level);
    }

    public String getSaldo() {
        return saldo;
    }

    public void setSaldo(String saldo) {
        this.saldo = orEmpty(saldo);
    }

    public String getKomisi() {
        return komisi;
    }

    public void setKomisi(String komisi) {
        this.komisi = orEmpty(komisi);
    }

    public String getPoin() {
        return poin;
    }

    public void setPoin(String poin) {
        this.poin = orEmpty(poin);
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = orEmpty(nama);
    }

    public String getFlashnews() {
        return flashnews;
    }

    public void setFlashnews(String flashnews) {
        this.flashnews = orEmpty(flashnews);
    }

    public String getId() {
        return kode;
    }

    public String getTitle() {
        return nama;
    }

    public String getSubtitle() {
        return saldo;
    }

    public String getMenuFilter() {
        return menuFilter;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    /**
     * No setter exists for pass, so this returns whatever the constructor stored, or "" if it was
     * given null.
     */
    public String getPassKey() {
        return pass;
    }

    public void markChanged() {
        revision++;
    }
}

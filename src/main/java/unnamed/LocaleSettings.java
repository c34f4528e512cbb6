/*
 * Holds three Vectors that are set and read as whole references. Each getter returns the stored
 * Vector itself, so changes made through it show here. Each field stays null until its setter
 * runs.
 */
package unnamed;

import java.util.Vector;

/**
 * The language, country and timezone lists (Entry) offered at registration.
 */
public class LocaleSettings {
    private Vector languages;
    private Vector countries;
    private Vector timezones;

    public Vector getLanguages() {
        return languages;
    }

    public void setLanguages(Vector languages) {
        this.languages = languages;
    }

    public Vector getCountries() {
        return countries;
    }

    public void setCountries(Vector countries) {
        this.countries = countries;
    }

    public Vector getTimezones() {
        return timezones;
    }

    public void setTimezones(Vector timezones) {
        this.timezones = timezones;
    }
}

/*
 * Supplies the application's user-visible texts in English or Italian, chosen by the public static
 * language field. A static initializer fills four fixed-size arrays once, when the class is first
 * used. Two parallel arrays hold short texts under the same id, and two parallel arrays hold help
 * headings and help bodies. getText and getHelpText pick the array for the current language and
 * return the entry at the caller's id. The remaining getters each return one fixed label without
 * touching any array. Only the exact value "it" selects Italian; null or any other value gives
 * English, and language is read again on each call.
 */
package unnamed;

/**
 * Every member is static and no constructor is declared, so callers reach texts through the class
 * name. Java runs the static initializer before the first static method call or static field
 * access completes, so the arrays are full before any getter reads them.
 */
public class LocalizedStrings {
    
    /**
     * Only a value equal to "it" picks Italian, and the test is case-sensitive, so "IT" or "it_IT"
     * give English. Anything else gives English too, including the initial null. The field is
     * public and non-final, so any code may assign it. No getter caches the choice, so a new value
     * applies from the next call on.
     */
    public static String language;
    
    /**
     * The size of 300 allows ids 0 to 299, but the initializer assigns only 37 to 292. getText
     * therefore returns null for ids 0–36 and 293–299, and throws ArrayIndexOutOfBoundsException
     * for a negative id or one of 300 or more.
     */
    private static String[] englishStrings = new String[300];
    /**
     * Italian twin of englishStrings. getText keeps the id and swaps only the array, so a given id
     * must mean the same thing in both arrays. For example, id 61 is "Send" in the English array
     * and "Invia" here. It has the same size and the same filled range, 37 to 292.
     */
    private static String[] italianStrings = new String[300];    
    /**
     * All 40 slots are assigned: ids 0–21 hold short topic headings and ids 22–39 hold the longer
     * explanatory bodies. A negative id, or one of 40 or more, throws
     * ArrayIndexOutOfBoundsException in getHelpText.
     */
    private static String[] englishHelp = new String[40];
    /**
     * Italian help with the same 40 slots and the same heading/body split, also fully assigned.
     * getHelpText therefore returns a non-null text for ids 0–39 in either language.
     */
    private static String[] italianHelp = new String[40];
    
    static {
        // Assignment order: English short texts, Italian short texts, English headings, English
        // body 22, Italian headings, English bodies 23–39, Italian bodies 22–39. The order has no
        // effect on callers, because every slot is set before class initialization ends and before
        // any getter can run.
        englishStrings[37] = "Picture";
        englishStrings[38] = "Send notification";
        englishStrings[39] = "Inbox";
        englishStrings[40] = "Tell a friend";
        englishStrings[41] = "News";
        englishStrings[42] = "Forward news";
        englishStrings[43] = "Choose at least one Nido/Network";
        englishStrings[44] = "Attach file";
        englishStrings[45] = "Publish";
        englishStrings[46] = "Take picture";
        englishStrings[47] = "Video capture not supported";
        englishStrings[48] = "FC package not supported";
        englishStrings[49] = "To be implemented";
        englishStrings[50] = "Remove attachments";
        englishStrings[51] = "Attachment";
        englishStrings[52] = "Download attachment";
        englishStrings[53] = "Save file";
        englishStrings[54] = "The file has been saved";
        englishStrings[55] = "Downloaded";
        englishStrings[56] = "Home page";
        englishStrings[57] = "Minimize";
        englishStrings[58] = "Recipients";
        englishStrings[59] = "Select";
        englishStrings[60] = "Send SMS";
        englishStrings[61] = "Send";
        englishStrings[62] = "There is no data to show";
        // The sample number is part of the message text itself. Nothing in this class checks phone
        // numbers; it only supplies the wording shown when a number is rejected.
        englishStrings[63] = "The number entered is not valid, use this format: +393471234567";
        englishStrings[64] = "Phone number";
        englishStrings[65] = "You do not have enough credit to send an SMS. Please buy more credit and try again.";
        englishStrings[66] = "User data not available. Please check the permission settings of the application from the device's Application Manager.";
        englishStrings[67] = "Nidos";
        englishStrings[68] = "Content";
        englishStrings[69] = "Priority";
        englishStrings[70] = "Delay";
        englishStrings[71] = "None";
        englishStrings[72] = "SMS";
        englishStrings[73] = "Mail";
        englishStrings[74] = "The SMS has been sent";
        englishStrings[75] = "Proceed";
        englishStrings[76] = "Outbox";
        englishStrings[77] = "Sent days period";
        englishStrings[78] = "Sent details";
        englishStrings[79] = "Date";
        englishStrings[80] = "Group name";
        englishStrings[81] = "Group description";
        englishStrings[82] = "Title";
        englishStrings[83] = "Description";
        englishStrings[84] = "Type";
        englishStrings[85] = "Recipient";
        englishStrings[86] = "Name";
        englishStrings[87] = "Size";
        englishStrings[88] = "Device";
        englishStrings[89] = "Content type";
        englishStrings[90] = "Data Connection must be authorized. Exit from application and login again accepting use of data connection.";
        englishStrings[91] = "Details";
        englishStrings[92] = "Thumbnail";
        englishStrings[93] = "News content";
        englishStrings[94] = "Send video";
        englishStrings[95] = "Send image";
        englishStrings[96] = "Send file";
        englishStrings[97] = "Send voicemail";
        englishStrings[98] = "File";
        englishStrings[99] = "Notification";
        englishStrings[100] = "Voice mail";
        englishStrings[101] = "Video recording";
        englishStrings[102] = "Advanced";
        englishStrings[103] = "If the message isn't read";
        englishStrings[104] = "Record voice";
        englishStrings[105] = "Networks";
        englishStrings[106] = "Record video";
        englishStrings[107] = "Record";
        englishStrings[108] = "Stop";
        englishStrings[109] = "Play";
        englishStrings[110] = "Play voicemail";
        englishStrings[111] = "Play video";
        englishStrings[112] = "The phone does not support voice recording.";
        englishStrings[113] = "Click record to start recording.";
        englishStrings[114] = "Recording...";
        englishStrings[115] = "Playback in progress...";
        englishStrings[116] = "Message language";
        englishStrings[117] = "Error starting the recording.";
        englishStrings[118] = "Error stopping the recording.";
        englishStrings[119] = "Error running playback.";
        englishStrings[120] = "Stopped recording.";
        englishStrings[121] = "Playback ended.";
        englishStrings[122] = "Error reading the selected file.";
        englishStrings[123] = "Comment";        
        englishStrings[124] = "Your mobile phone's number is not validated, you cannot use sms functionality until you validate it from edit profile.";
        englishStrings[125] = "Error sending file";
        englishStrings[126] = "Error uploading file";
        englishStrings[127] = "Error downloading file";
        englishStrings[128] = "Error saving file";
        englishStrings[129] = "Error taking snapshot";
        englishStrings[130] = "Priority - Actions for unread messages";        
        englishStrings[131] = "Server";
        englishStrings[132] = "Disabled";
        englishStrings[133] = "Do nothing";
        // Starts in lower case in both languages ("after", "dopo"), unlike most neighbouring
        // labels, so it fits inside a phrase rather than at its start.
        englishStrings[134] = "after";
        englishStrings[135] = "Message type";
        // The trailing space is part of the stored value, so text appended to it is separated by a
        // space. The Italian entry at the same id has no trailing space, so the two languages
        // differ in that respect.
        englishStrings[136] = "View Attach in Browser ";
        englishStrings[137] = "View image";
        englishStrings[138] = "Follow"; 
        englishStrings[139] = "Reply";
        englishStrings[140] = "Send to..";
        englishStrings[141] = "Cannot create the video control";
        englishStrings[142] = "Cannot create the player";
        englishStrings[143] = "Saving file...";
        englishStrings[144] = "Error marking the news as read. Please check network coverage and try again.";
        englishStrings[145] = "Post reply";
        englishStrings[146] = "Upload Manager";
        englishStrings[147] = "Refresh";
        englishStrings[148] = "Retry";
        englishStrings[149] = "Reminders";
        englishStrings[150] = "Add";
        englishStrings[151] = "Edit";
        // Id 229 holds the same word as this id, in English and in Italian. They are separate
        // slots, so changing the text of one leaves the other unchanged.
        englishStrings[152] = "Delete";
        englishStrings[153] = "Change status";
        // Id 266 also reads "Next" in English, but the Italian entries differ: 154 is "Successivi"
        // and 266 is "Avanti". The two ids are therefore not interchangeable once language is
        // "it".
        englishStrings[154] = "Next";
        englishStrings[155] = "Event type";
        englishStrings[156] = "Weekly event";
        englishStrings[157] = "Monthly event";
        englishStrings[158] = "Yearly event";
        englishStrings[159] = "Custom event";
        englishStrings[160] = "Save";
        englishStrings[161] = "Reminder settings";
        englishStrings[162] = "Hour";
        englishStrings[163] = "Minute";
        englishStrings[164] = "Day";
        englishStrings[165] = "Month";
        englishStrings[166] = "Year";
        englishStrings[167] = "Repeat every";
        englishStrings[168] = "Channel";
        englishStrings[169] = "Event name";
        englishStrings[170] = "Add users";
        englishStrings[171] = "Search users";
        englishStrings[172] = "Search";
        englishStrings[173] = "Search by";
        englishStrings[174] = "All";
        englishStrings[175] = "Contacts found";
        englishStrings[176] = "Please select at least one contact to add";
        englishStrings[177] = "Account";
        englishStrings[178] = "Connection";
        englishStrings[179] = "Application";
        englishStrings[180] = "Email credit";
        englishStrings[181] = "Email status";
        englishStrings[182] = "Sms credit";        
        englishStrings[183] = "Sms status";
        englishStrings[184] = "Move to background on exit";
        englishStrings[185] = "Build";
        englishStrings[186] = "Platform";
        englishStrings[187] = "Copyright";
        englishStrings[188] = "Licence";
        englishStrings[189] = "Connection type";
        englishStrings[190] = "Join network";
        englishStrings[191] = "Search networks";
        englishStrings[192] = "Join";
        englishStrings[193] = "Networks found";
        englishStrings[194] = "Please select a network";
        englishStrings[195] = "Sent"; 
        englishStrings[196] = "Please enter the text you want to send.";
        englishStrings[197] = "Error getting event list";
        englishStrings[198] = "Error changing event state";
        englishStrings[199] = "Error deleting event";
        englishStrings[200] = "Error adding/updating event";
        englishStrings[201] = "Error retrieving contacts";
        englishStrings[202] = "Error adding new contacts";
        englishStrings[203] = "Error retrieving networks";
        englishStrings[204] = "Error joining network";
        englishStrings[205] = "Please select the number of days from Settings";
        englishStrings[206] = "Register";
        englishStrings[207] = "New Number";
        englishStrings[208] = "Nickname";
        englishStrings[209] = "Mobile Phone Number";
        englishStrings[210] = "Invitation";
        englishStrings[211] = "Accept";
        englishStrings[212] = "Cancel";
        englishStrings[213] = "New Feed";
        englishStrings[214] = "Feed Url";
        englishStrings[215] = "Error sending the sms";
        englishStrings[216] = "Error responding to the invitation";
        englishStrings[217] = "Error adding the rss feed";
        englishStrings[218] = "Error deleting the rss feed";
        englishStrings[219] = "Contacts";
        englishStrings[220] = "View";
        englishStrings[221] = "Live News";
        englishStrings[222] = "Popular News";
        englishStrings[223] = "Error getting the popular news list";
        englishStrings[224] = "Block";
        englishStrings[225] = "Unsubscribe";
        englishStrings[226] = "Error getting news content. Please try again.";
        englishStrings[227] = "Help";
        englishStrings[228] = "Error unsubscribing from network";
        englishStrings[229] = "Delete";
        englishStrings[230] = "Error deleting news.";
        englishStrings[231] = "Audio";
        englishStrings[232] = "Video";
        englishStrings[233] = "Error getting outbox content";
        englishStrings[234] = "Show Older";
        englishStrings[235] = "No Network found, retry with another search key";
        englishStrings[236] = "Succesfully subscribed to network";
        englishStrings[237] = "No more Networks to subscribe, go back and try a new search.";
        englishStrings[238] = "Cache size";
        englishStrings[239] = "Please set a positive delay value.";
        englishStrings[240] = "SignUp";
        englishStrings[241] = "Network Details";
        englishStrings[242] = "Unblock";
        englishStrings[243] = "Owner";
        englishStrings[244] = "Status";
        englishStrings[245] = "Email validation";
        englishStrings[246] = "Phone validation";
        englishStrings[247] = "Signup Options";
        englishStrings[248] = "User Info";
        englishStrings[249] = "Please fill in all fields";
        englishStrings[250] = "Incorrect mail format";
        englishStrings[251] = "The username must be different than the password";
        englishStrings[252] = "Location Info";
        englishStrings[253] = "Language";
        englishStrings[254] = "Country";
        englishStrings[255] = "Timezone";
        englishStrings[256] = "I checked my email and I did not received the code, send me again the code";
        englishStrings[257] = "Request Mail Code";
        englishStrings[258] = "Request Phone Code";
        englishStrings[259] = "Enter code sent via email";
        englishStrings[260] = "Please select a language";
        englishStrings[261] = "Please seelct a country";
        englishStrings[262] = "Please seelct a timezone";
        // The five-digit rule is stated only as text. Nothing in this class checks a code, so the
        // wording has to match whatever rule the calling code applies.
        englishStrings[263] = "Incorrect code format. The code must be a 5 digit integer.";
        englishStrings[264] = "Validate";
        englishStrings[265] = "Reply using..";
        englishStrings[266] = "Next";
        englishStrings[267] = "Email";
        englishStrings[268] = "Enter a valid address, an email with validation code will be sent to this address;  email address with domain @talkbox.example will be refused.";
        englishStrings[269] = "Use international format: +393471234567";
        // This entry ends with a space and id 271 starts with a period, so the pair reads as one
        // sentence when the address is placed between them. For example, getText(270) + address +
        // getText(271) gives "…validation code to " + address + ". Click on…". The Italian pair at
        // the same ids is split the same way.
        englishStrings[270] = "We just sent you the email with validation code to ";
        englishStrings[271] = ". Click on the validation link of the email or copy the code and log in the application with your username and password. ";
        englishStrings[272] = "Could not get the registration data";
        englishStrings[273] = "Could not sign in the user";
        // Same split as 270/271, with a phone number between the two parts. This entry ends with a
        // space after the colon and id 275 starts with a space, so the inserted number is padded
        // on both sides.
        englishStrings[274] = "Email Validation completed. We just sent you SMS to number: ";
        englishStrings[275] = " with phone validation code, enter here the code to complete registration procedure.";
        englishStrings[276] = "Registration completed! Log in the application with your username and password.";
        englishStrings[277] = "I checked my SMS and I did not received the code, send me again the code";
        englishStrings[278] = "Insert Email to validate";
        englishStrings[279] = "Insert phone to validate";
        englishStrings[280] = "Enter code sent via SMS";
        englishStrings[281] = "Validation failed. Verify entered code. Before requesting a new code, please check to have correctly inserted the code you received.";
        englishStrings[282] = "Phone number used is already registered, please use a different number or write an email to support@talkbox.example";
        englishStrings[283] = "Email validation completed.";
        englishStrings[284] = "Email @talkbox.example is not allowed";
        // Ends with a space, so a name appended directly after it stays separated from the last
        // word.
        englishStrings[285] = "You are invited to join network ";
        englishStrings[286] = "Create Network";
        englishStrings[287] = "Create";
        englishStrings[288] = "Password protected (If set, password will be required by users who want to subscribe.)";
        englishStrings[289] = "Don't allow members posts (only you can send messages to this network)";
        // Ids 290 to 292 are the highest assigned. A new text can take an id from 293 to 299 in
        // both arrays. Any id beyond that needs the size of 300 raised in englishStrings and
        // italianStrings together.
        englishStrings[290] = "Channels";
        englishStrings[291] = "More..";
        englishStrings[292] = "Less..";

        // Italian texts use the same ids as the English block above, 37 through 292. An id added
        // to only one block makes getText return null for that id in the other language, with no
        // fallback to English.
        italianStrings[37] = "Foto";
        italianStrings[38] = "Invia notifica";
        italianStrings[39] = "Inbox";
        italianStrings[40] = "Invita un amico";
        italianStrings[41] = "News";
        italianStrings[42] = "Inoltra news";
        italianStrings[43] = "Selezionare almeno un Nido/Network";
        italianStrings[44] = "Allega file";
        italianStrings[45] = "Pubblica";
        italianStrings[46] = "Scatta foto";
        italianStrings[47] = "Registrazione video non supportata.";
        italianStrings[48] = "FC non supportato.";
        italianStrings[49] = "In fase di sviluppo";
        italianStrings[50] = "Rimuovi Allegati";
        italianStrings[51] = "Allegato";
        italianStrings[52] = "Scarica allegati";
        italianStrings[53] = "Salva file";
        italianStrings[54] = "Il file è stato salvato";
        italianStrings[55] = "Scaricati";
        italianStrings[56] = "Pagina iniziale";
        italianStrings[57] = "Minimizza";
        italianStrings[58] = "Destinatari";
        italianStrings[59] = "Seleziona";
        italianStrings[60] = "Invia sms";
        italianStrings[61] = "Invia";
        italianStrings[62] = "Non ci sono dati da visualizzare.";
        italianStrings[63] = "Il numero inserito non è valido, utilizzare il seguente formato: +393471234567";
        italianStrings[64] = "Numero di telefono";
        italianStrings[65] = "Non hai abbastanza credito per inviare un SMS. Per favore compra nuovi crediti e prova di nuovo.";
        italianStrings[66] = "Dati utente non disponibili. Controlla le impostazioni per i permessi dell'applicazione da Gestione Applicazione del tuo telefono.";                
        italianStrings[67] = "Nidos";
        italianStrings[68] = "Contenuto";
        italianStrings[69] = "Priorità";
        italianStrings[70] = "Ritardo";
        italianStrings[71] = "Nessuno";
        italianStrings[72] = "SMS";
        italianStrings[73] = "Mail";
        italianStrings[74] = "L'sms è stato inviato";
        italianStrings[75] = "Procedi";
        italianStrings[76] = "Outbox";
        italianStrings[77] = "Nr. giorni per inviati";
        italianStrings[78] = "Dettagli inviati";
        italianStrings[79] = "Data";
        italianStrings[80] = "Nome gruppo";
        italianStrings[81] = "Descrizione gruppo";       
        italianStrings[82] = "Titolo";
        italianStrings[83] = "Descrizione";
        italianStrings[84] = "Tipo";
        italianStrings[85] = "Destinatario";
        italianStrings[86] = "Nome";
        italianStrings[87] = "Dimensioni";
        italianStrings[88] = "Device";
        italianStrings[89] = "Content type";
        italianStrings[90] = "La Connessione Dati deve essere autorizzata. Uscire dall'applicazione e ripetere il login, accettando l'utilizzo della connessione dati.";
        italianStrings[91] = "Dettagli";
        italianStrings[92] = "Anteprima";
        italianStrings[93] = "Contenuto news.";
        italianStrings[94] = "Invia video";
        italianStrings[95] = "Invia immagine";
        italianStrings[96] = "Invia file";
        italianStrings[97] = "Invia voicemail";
        italianStrings[98] = "File";
        italianStrings[99] = "Notifica";
        italianStrings[100] = "Voice mail";
        italianStrings[101] = "Registrazione video";
        italianStrings[102] = "Impost. avanzate";
        italianStrings[103] = "Se il messaggio non viene letto";
        italianStrings[104] = "Registra voce";
        italianStrings[105] = "Networks";
        italianStrings[106] = "Registra video";
        italianStrings[107] = "Registra";
        italianStrings[108] = "Stop";
        italianStrings[109] = "Riproduci";
        italianStrings[110] = "Ascolta voicemail";
        italianStrings[111] = "Riproduci video";
        italianStrings[112] = "Il telefono non supporta registrazioni vocali.";
        italianStrings[113] = "Seleziona registra per iniziare la registrazione";
        italianStrings[114] = "Registrando...";
        italianStrings[115] = "Playback in corso...";
        italianStrings[116] = "Lingua messaggio";
        italianStrings[117] = "Errore durante inizio registrazione.";
        italianStrings[118] = "Errore durante salvataggio registrazione.";
        italianStrings[119] = "Errore durante esecuzione playback";
        italianStrings[120] = "Registrazione fermata.";
        italianStrings[121] = "Playback finito.";
        italianStrings[122] = "Errore durante lettura file selezionato.";
        italianStrings[123] = "Commento";        
        italianStrings[124] = "Il tuo numero di telefono non è validato, per poter utilizzare le funzionalità sms occorre prima validarlo da modifica profilo.";
        italianStrings[125] = "Erorre durante invio file.";
        italianStrings[126] = "Errore durante caricamento file.";
        italianStrings[127] = "Errore durante scaricamento file.";
        italianStrings[128] = "Errore durante salvataggio file.";
        italianStrings[129] = "Errore durante cattura immagine.";        
        italianStrings[130] = "Priorita' - Azioni per messaggi non letti";
        italianStrings[131] = "Server";
        italianStrings[132] = "Disabilitato";
        italianStrings[133] = "Nessuna azione";
        italianStrings[134] = "dopo";
        italianStrings[135] = "Tipo messaggio";
        italianStrings[136] = "Visualizza Allegato";
        italianStrings[137] = "Visualizza immagine";
        italianStrings[138] = "Segui";        
        italianStrings[139] = "Rispondi";
        italianStrings[140] = "Invia a..";
        italianStrings[141] = "Impossibile creare il controllo video";
        italianStrings[142] = "Impossibile riprodurre il video";
        italianStrings[143] = "Salvataggio file in corso...";
        italianStrings[144] = "Non e' stato possibile marcare il messaggio appena visionato come letto. Controllare la copertura di rete e riprovare.";
        italianStrings[145] = "Pubblica Risposta";
        italianStrings[146] = "Gestore Upload";
        italianStrings[147] = "Aggiorna";
        italianStrings[148] = "Riprova";
        italianStrings[149] = "Promemoria";
        italianStrings[150] = "Aggiungi";
        italianStrings[151] = "Modifica";
        italianStrings[152] = "Cancella";
        italianStrings[153] = "Cambia stato";
        italianStrings[154] = "Successivi";
        italianStrings[155] = "Tipo Evento";
        italianStrings[156] = "Evento Settimanale";
        italianStrings[157] = "Evento Mensile";
        italianStrings[158] = "Evento Annuale";
        italianStrings[159] = "Evento Personalizzato";
        italianStrings[160] = "Salva";
        italianStrings[161] = "Impostazioni Promemoria";
        italianStrings[162] = "Ora";
        italianStrings[163] = "Minuti";
        italianStrings[164] = "Giorno";
        italianStrings[165] = "Mese";
        italianStrings[166] = "Anno";
        italianStrings[167] = "Ripeti ogni";
        italianStrings[168] = "Canale";
        italianStrings[169] = "Nome Evento";
        italianStrings[170] = "Aggiungi Contatti";
        italianStrings[171] = "Cerca Contatti";
        italianStrings[172] = "Cerca";
        italianStrings[173] = "Cerca per";
        italianStrings[174] = "Tutti";
        italianStrings[175] = "Contatti trovati";
        italianStrings[176] = "Per favore selezionare almeno un contatto da aggiungere";
        italianStrings[177] = "Account";
        italianStrings[178] = "Connessione";
        italianStrings[179] = "Applicazione";
        italianStrings[180] = "Crediti Email";
        italianStrings[181] = "Stato Email";
        italianStrings[182] = "Crediti SMS";
        italianStrings[183] = "Stato SMS";
        italianStrings[184] = "Riduci a icona in uscita";
        italianStrings[185] = "Versione";
        italianStrings[186] = "Piattaforma";
        italianStrings[187] = "Copyright";
        italianStrings[188] = "Licenza";
        italianStrings[189] = "Tipo Connessione";
        italianStrings[190] = "Cerca network";
        italianStrings[191] = "Cerca networks";
        italianStrings[192] = "Iscriviti";
        italianStrings[193] = "Networks trovati";
        italianStrings[194] = "Seleziona un network";
        italianStrings[195] = "Inviati";
        italianStrings[196] = "Il messaggio è vuoto: inserire il testo che si vuole inviare";
        italianStrings[197] = "Errore durante caricamento lista eventi";
        italianStrings[198] = "Errore durante cambio stato evento";
        italianStrings[199] = "Errore durante cancellazione evento";
        italianStrings[200] = "Errore durante aggiornamento evento";
        italianStrings[201] = "Errore durante caricamento contatti";
        italianStrings[202] = "Errore durante aggiunta nuovi contatti";
        italianStrings[203] = "Errore durante caricamento Networks";
        italianStrings[204] = "Errore durante iscrizione al Network";
        italianStrings[205] = "Seleziona il numero di giorni dalle impostazioni dell'applicazione.";
        italianStrings[206] = "Registrati";
        italianStrings[207] = "Nuovo Numero";
        italianStrings[208] = "Soprannome";
        italianStrings[209] = "Numero Telefono Cellulare";
        italianStrings[210] = "Invito";
        italianStrings[211] = "Accetta";
        italianStrings[212] = "Cancella";
        italianStrings[213] = "Nuovo Feed";
        italianStrings[214] = "Feed Url";
        italianStrings[215] = "Errore durante l'invio dell'sms";
        italianStrings[216] = "Errore durante la risposta";
        italianStrings[217] = "Errore durante l'aggiunta del feed rss";
        italianStrings[218] = "Errore durante la cancellazione del feed rss";
        italianStrings[219] = "Contatti";
        italianStrings[220] = "Visualizza";
        italianStrings[221] = "Ultime Notizie";
        italianStrings[222] = "Notizie Popolari";
        italianStrings[223] = "Errore ricezione notizie";
        italianStrings[224] = "Blocca";
        italianStrings[225] = "Elimina sottoscrizione";
        italianStrings[226] = "Errore durante recupero contenuto notizia. Riprovare";
        italianStrings[227] = "Help";
        italianStrings[228] = "Errore durante cancellazione sottoscrizione Network";
        italianStrings[229] = "Cancella";
        italianStrings[230] = "Errore durante l'eliminazione di notifica";
        italianStrings[231] = "Audio";
        italianStrings[232] = "Video";
        italianStrings[233] = "Errore durante la ricezione del contenuto inviati";
        italianStrings[234] = "Mostra meno recenti";
        italianStrings[235] = "Nessun Network trovato, riprova con un altra chiave di ricerca.";
        italianStrings[236] = "Iscrizione completata con successo al network";
        italianStrings[237] = "Non ci sono alti Networks a cui iscriversi, tornare indietro ed effettuare una nuova ricerca.";
        italianStrings[238] = "Dimensione Cache";
        italianStrings[239] = "Si prega di impostare un valore positivo di ritardo.";
        italianStrings[240] = "Iscriviti";
        italianStrings[241] = "Dettagli Network";
        italianStrings[242] = "Sblocca";
        italianStrings[243] = "Proprietario";
        italianStrings[244] = "Stato";
        italianStrings[245] = "Validazione Email";
        italianStrings[246] = "Validazione Telefono";
        italianStrings[247] = "Opzioni Registrazione";
        italianStrings[248] = "Info Utente";
        italianStrings[249] = "Per favore completa tutti i campi";
        italianStrings[250] = "Formato Email non valido";
        italianStrings[251] = "La password deve essere diversa dal nome utente";
        italianStrings[252] = "Info Ubicazione";
        italianStrings[253] = "Lingua";
        italianStrings[254] = "Paese";
        italianStrings[255] = "Fuso Orario";
        italianStrings[256] = "Ho controllato le mie email e non ho ricevuto il codice, inviatemi nuovamente il codice";
        italianStrings[257] = "Richiedi codice validazione Email";
        italianStrings[258] = "Richiedi codice validazione Telefono";
        italianStrings[259] = "Inserisci il codice inviato via Email";
        italianStrings[260] = "PSeleziona un lingua";
        italianStrings[261] = "Seleziona un Paese";
        italianStrings[262] = "Selezione un Fuso Orario";
        italianStrings[263] = "Non corretto formato di codice. Il codice deve essere un numero intero 5 cifre";
        italianStrings[264] = "Valida";
        italianStrings[265] = "Rispondi usando..";
        italianStrings[266] = "Avanti";
        italianStrings[267] = "Email";
        italianStrings[268] = "Inserire un indirizzo valido, un'email con il codice di validazione sarà inviata a questo indirizzo; indirizzi email con il dominio @talkbox.example saranno rifiutati.";
        italianStrings[269] = "Utilizza il formato internazionale: +393471234567";
        // Italian half of the 270/271 pair. Like the English entry, it ends with a space, so the
        // address inserted before id 271 is separated from the last word.
        italianStrings[270] = "Ti abbiamo appena inviato un email a ";
        italianStrings[271] = ". Clicca il link di validazione nel messaggio email oppure prendi nota del codice di validazione e poi effettua la login con il tuo nomeutente e password.";
        italianStrings[272] = "Could not get the registration data";
        italianStrings[273] = "Could not sign in the user";
        // Italian half of the 274/275 pair: it ends with a space after the colon, and id 275
        // starts with one, matching the English split around the inserted number.
        italianStrings[274] = "Validazione Email completata. Ti abbiamo appena inviato un SMS al numero: ";
        italianStrings[275] = " con il codice validazione telefono, inserisci qui il codice per completare la registrazione.";
        italianStrings[276] = "Registrazione completata con successo! Effettua la login con il tuo username e password.";
        italianStrings[277] = "Ho controllato i miei SMS e non ho ricevuto il codice, inviatemi nuovamente il codice";
        italianStrings[278] = "Inserisci Email da validare";
        italianStrings[279] = "Inserisci telefono da validare";
        italianStrings[280] = "Inserisci il codice inviato via SMS";
        italianStrings[281] = "La validazione non è andata a buon fine. Verifica il codice inserito. Richiedi un nuovo codice solo dopo aver controllato di aver inserito correttamente il codice ricevuto.";
        italianStrings[282] = "Il numero di telefono risulta già registrato, si prega di utilizzare un numero differente o scrivere un email a support@talkbox.example.";
        italianStrings[283] = "Validazione Email completata.";
        italianStrings[284] = "Email @talkbox.example non è ammessa";
        italianStrings[285] = "You are invited to join network ";
        italianStrings[286] = "Crea network";
        italianStrings[287] = "Crea nuovo";
        italianStrings[288] = "Protetto da password (Se impostata, la password verrà richiesta agli utenti che desiderano iscriversi.)";
        italianStrings[289] = "Non consentono di pubblicare notifiche (solo tu puoi inviare messaggi a questo network)";
        italianStrings[290] = "Channels";
        italianStrings[291] = "More..";
        italianStrings[292] = "Less..";

        
//Networks
        englishHelp[0] = "Networks";
        
//Messages
        englishHelp[1] = "Messages";
        // Headings 1 to 7 name the messaging topics. Each is a title only, and the text that
        // explains a topic lives in the body range 22–39.
        englishHelp[2] = "Send";
        englishHelp[3] = "Inbox";
        englishHelp[4] = "Outbox";
        englishHelp[5] = "Upload Manager";
        englishHelp[6] = "Sent";
        // The body explaining this heading is at id 28, 21 ids further on. Headings 0–3 sit 22 ids
        // before their bodies, while heading 4 has no body of its own, which shortens the distance
        // from here on.
        englishHelp[7] = "Priority and other application settings";
        
//Contacts
        englishHelp[8] = "Contacts";

//SMS
        englishHelp[9] = "SMS";
        // SMS headings occupy ids 9 to 13. The bodies for 10 to 13 are at 30 to 33, 20 ids on,
        // while the bare section heading at 9 has none. A body cannot be found by adding one
        // constant to a heading id.
        englishHelp[10] = "How do the SMS work";
        englishHelp[11] = "Control available SMS credit";
        englishHelp[12] = "How to buy SMS credits";
        englishHelp[13] = "SMS Book";
        
//News        
        englishHelp[14] = "News"; 
        // News headings occupy ids 14 to 17. The bodies for 15 to 17 are at 34 to 36, 19 ids on,
        // while heading 14 has no separate body.
        englishHelp[15] = "How the news work";
        englishHelp[16] = "Add new feed";
        englishHelp[17] = "What is RSS?";
        
//Reminders        
        englishHelp[18] = "Reminders";
        // Reminder headings occupy ids 18 to 20. The bodies for 19 and 20 are at 37 and 38, 18 ids
        // on, the same distance as Settings at 21 and its body at 39.
        englishHelp[19] = "How reminders work";
        englishHelp[20] = "Reminder status";              

        
//Settings
        englishHelp[21] = "Settings";
        
        
/**************
 * The Help Texts*
*/        
    englishHelp[22] = "The Network is a group that covers topics of general interest and that can be created and / " +
            "or signed by anyone. \n" +
            "Members enrolled in a network receive messages sent by other users subscribed " +
            "to the group, and may in turn send messages to the Network, they will be visible " +
            "to all members of the network. It is possible to temporarily block the reception " +
            "of messages from a specific network.\n" +
            "Who creates a network can optionally choose to set a password for subscription by " +
            "other users, making it accessible only to those who are in possession and you can " +
            "also stop sending messages to their network from other contacts. \n" +
            "The difference with groups, is that users of a network doesn't need to be " +
            "friends with each other and the Network is to join an independently by users, " +
            "rather than by invitation, as do groups. \n" +
            "Each new user will automatically be subscribed to " +
            "10 Network, you can stop at any time or unsubscribe to one or more Networks " +
            "through the Options menu Unsubscribe and Block- from  Show Network page.";
        
    // Italian headings use the same ids as the English ones. They are assigned between English
    // body 22 and English bodies 23–39, which is harmless because all slots are filled before any
    // lookup.
    italianHelp[0] = "Networks";        
    italianHelp[1] = "Messaggi";
    italianHelp[2] = "Invia";
    italianHelp[3] = "Inbox";
    italianHelp[4] = "Outbox";
    italianHelp[5] = "Gestore Upload";
    italianHelp[6] = "Inviati";
    // Body 28 explains this heading, matching the English layout, so the heading-to-body distances
    // described for the English array hold here too.
    italianHelp[7] = "Priorità e altre impostazioni Applicazione";
    italianHelp[8] = "Contatti";
    italianHelp[9] = "SMS";
    italianHelp[10] = "Come funzionano gli SMS di Talkbox";
    italianHelp[11] = "Controllo crediti SMS disponibili";
    italianHelp[12] = "Come comprare crediti SMS";
    italianHelp[13] = "SMS Book";
    italianHelp[14] = "News";
    italianHelp[15] = "Come funzionano le news";
    italianHelp[16] = "Aggiungi nuovo feed";
    italianHelp[17] = "Cos'e' RSS?";
    italianHelp[18] = "Promemoria";
    italianHelp[19] = "Come funzionano i promemoria";
    italianHelp[20] = "Stato promemoria";
    // Last heading; from id 22 onward this array holds bodies.
    italianHelp[21] = "Impostazioni";

    
    // Body for heading 1. The string literals joined with + form one compile-time constant, so the
    // trailing space at the end of each piece is what separates words across the joins; dropping
    // one runs two words together.
    englishHelp[23] = "The messages (or notifications) are free text messages that can be sent " +
            "to other Talkbox's users. It is possible sending messages to: single contact, group, " +
            "Network. The messages appear in the Outbox folder of the sender and Inobx folder of " +
            "recipients. For each message " +
            "can also be setted the priority to decide what to do if the message is not read by " +
            "the recipient (see item Priorities for more details)";
    

    // List items begin with "\n-", so each item starts on a new line only where the component
    // showing the text honours newline characters. Body for heading 2.
    englishHelp[24] = "The function allows you to send  to your Contacts, Groups or Networks one " +
            "of the following type of message: \n" +
            "-Message: is an instant message and can be sent for free to all Talkbox' users present in your Contacts \n" +
            "-Photo: allows you to take a picture and send it for free to all Talkbox' users present in your Contacts \n" +
            "-Audio: lets you record an audio file and send it for free to all Talkbox' users present in your Contacts. " +
            "Press Record to start recording and Stop to stop it, before sending you can listen to recorded audio through Play." +
            "\n-Video: allows you to record a video file and send it for free to all Talkbox' users present in your Contacts. " +
            "Press Record to start recording and Stop to stop it, before sending you can view the recorded video through Play." +
            " \n-File: This feature allows you to send a message for free to all Talkbox' users present in your Contacts, attaching a file on your phone. \n" +
            "-SMS: Allows sending SMS  to everyone, buying SMS credits from talkbox.example. View the SMS section of Help for more details.";
    

    
    // Body for heading 3. The three option items are separated by "\n-", like the list in body 24.
    englishHelp[25] = "Section Inbox contains all messages received from other users and Netwoks. Select " +
            "the message to read it. Selecting Options menu, you can: \n" +
            "-Forward the message to a contact, group or network, adding an optional personal message.\n" +
            "-Reply to the sender. In case of Network, the  message is sent to all users subscribed " +
            "to the Network, in case of Group the message is sent only to the original sender.\n" +
            "-Delete the message received.";
    
    
    // Body for heading 5, 21 ids on, because Outbox at heading 4 has no body in the range 22–39.
    englishHelp[26] = "The upload manager let you check the status of outgoing messages: sending files, " +
            "images or video, may take a considerable time, depending on the size of attachments to be " +
            "transferred; via the upload manager you can check the status of message in queue for upload.";
    
    
    // Body for heading 6. The count of messages it mentions is text only and is not tied to any
    // value in this class.
    englishHelp[27] = "The section contains the last 10 Sent messages / sms. Selectin message, open it " +
            "to view its contents. From the Options menu you can also load and display older messages.";
    
    
    // Body for heading 7. Its two list items describe a per-message setting and a default setting.
    englishHelp[28] = "Through the priority you can send an email or SMS if the recipient doesn't reads " +
            "the message sent within a specified period of time. The priority can be set from: \n" +
            "-Menu Options on the screen recipient's choice (reflect on the single message sent) \n" +
            "-Application-Settings menu, activated from the main screen with Options (reflect as default for all messages)";
    
    
    // The backslash-escaped quotes produce plain double quotes around menu names. The Italian body
    // at the same id uses typographic quotes, which need no escaping inside a Java literal.
    englishHelp[29] = "In the Contacts section are shown all of your confirmed contacts " +
            "(each user must first accept your friend request to be confirmed) and not blocked, within " +
            "the group of  Talkbox' users. \nIt is available from the \"Add\" menu, " +
            "through which, you can search other Talkbox's users and send them your friend " +
            "request. Using the \"Invite a Friend\" will be sent an SMS to the phone number you " +
            "have selected, to invite the contact to register on Talkbox.\n" +
            "You can send messages, photos, audio, video files only to those " +
            "users that are in your Contacts.";
    
    
/** SMS **/
    englishHelp[30] = "The SMS text message of Talkbox are standard SMS, can be sent worldwide (with the " +
            "exception of Trinidad and Tobago and satellitar phones ..) to any recipient: \n" +
            "-In case of send to an Talkbox' user (found in your contacts) need not to include a " +
            "phone number, simply select the username inside recipient list, when sending SMS \n" +
            "-In case of send to a recipient outside Talkbox, use the menu: Send SMS- and after " +
            "typing the message, select Options-Send to. ..- New Number. Enter the SMS number " +
            "of the recipient and a nickname with which store, it will serve to identify your contact; " +
            "after the first send it will automatically be added to SMS Book.";
    
    // The "(5 / 10)" is a worked example for the reader, meaning 5 credits left out of 10. The
    // numbers are literal text and are not filled in from any account value.
    englishHelp[31] = "You can display the number of available SMS credits in the following points: \n" +
            "-During send of SMS at the top of page- messages (5 / 10) means 5 availble credits left " +
            "from a total of 10.\n-Menu Settings (Options menu activated from Home page) - Accounts -SMS";
        
    // Body for heading 12. The site named in it is plain text and is not used as an address by
    // this class.
    englishHelp[32] = "You can purchase SMS credits from Talkbox web (www.talkbox.example) logging in with your " +
            "user / password and selecting \"Buy\" on the top bar next to the number showing available SMS.";
    

    // Body for heading 13, closing the SMS bodies 30–33.
    englishHelp[33] = "SMS Book contains all the recipients that are not registered to Talkbox and " +
            "to which at least one SMS has been sent to. SMS Book contacts appear among the " +
            "recipients when sending sms. Currently you can not delete or edit SMS Book contacts from " +
            "mobile, please use the web version, if you need to edit.";
    
/** News **/
    englishHelp[34] = "The News section contains the RSS feeds you're subscribed to. Selecting the " +
            "name of the feed, the news will be loaded. Use the menu Options to add a new feed or " +
            "remove those already signed. ";
    
    
    // Body for heading 16. The example feed addresses are literal text inside the help and are not
    // parsed or fetched here.
    englishHelp[35] = "To add a new RSS feed from the News section, select Options-New feed, some " +
            "examples of RSS feeds: http://blog.example/feeds/posts/default " +
            "or http://www.ibtimes.com / rss / articles / TopNews / all.rss";
    
    
    // Body for heading 17, last of the News bodies 34–36.
    englishHelp[36] = "RSS (Rich Site Summary) is a format for distributing content regularly, many " +
            "sites related to news, blogs and other distributors delivers their content via RSS feeds. " +
            "Search RSS sites that interest you and copy the link in Add Feed of Talkbox.";
    
/** Reminders **/

    englishHelp[37] = "Reminders allows you to set events for which  you wish to be notified " +
            "via email or SMS. To create a new reminder click 'Add menu Options, enter the name of " +
            "the event and press \"Next\" on the next page select the Type of Event: weekly, monthly, " +
            "yearly, custom, select the reminder for each channel you want to receive notification " +
            "(email or sms) and set the date and time.\n" +
            "For custom events can be also set through the " +
            "option \"repeat all\" how often to repeat the reminder: eg. every 15 days or " +
            "every 3 months, etc. ... ";
    
    
    // Body for heading 20. It describes active and inactive reminders by icon colour.
    englishHelp[38] = "Reminders can be disabled via the \"Change State\". The status of " +
            "the reminder is identified by icon color:  intense color = active, light color = not active.";
    

 /** Settings **/
    englishHelp[39] = "Settings (activated  via the menu' Options in Home page) has the " +
            "following sub-menu:\nAccount: View user's username logged on, the state of " +
            "validation of phone and SMS credits remaining. To buy new credits visit " +
            "\"How to buy SMS credits\"\nApplication: From here you can: \n-set the application so " +
            "that pressing \"quit\" is minimized rather than exit the application.\n-select the " +
            "application language (Italian / English) \n-set the default priority " +
            "(see the section \"Priority\" for more details.\n Help: View this Help \n " +
            "About: Displays the version of the mobile platform in use,  copyright information " +
            "and licensing.";
    
    
    /**
     * Help Texts
     */
   
    
    italianHelp[22] = "Il Network è un gruppo che tratta argomenti di interesse generale e che può essere creato e/o sottoscritto da chiunque.\n" +
            "I membri iscritti a un Network riceveranno i messaggi inviati al gruppo dagli altri utenti sottoscritti, e potranno a loro volta inviare "
            + "messaggi al Network, questi saranno visibili a tutti i membri del Network. E' possibile bloccare temporaneamente la ricezione di messaggi "
            + "da parte di uno specifico Network.\n"
            + "Chi crea un Network può opzionalmente decidere di impostare una password, per la sottoscrizione da parte degli altri utenti, "
            + "rendendolo accessibile solo a chi ne è in possesso; "
            + "inoltre è possibile bloccare l'invio di messaggi al proprio Network da parte di altri contatti.\n"
            + "La differenza rispetto ai Gruppi, consiste nel fatto che gli utenti di un Network non devono necessariamente essere amici tra loro e "
            + "l'iscrizione a un Network avviene in maniera autonoma da parte degli utenti, invece che su invito, come accade per i gruppi.\n"
            + "Ogni nuovo utente sarà automaticamente iscritto a 10 Network, è possibile in qualsiasi momento bloccare o cancellare la sottoscrizione"
            + " a uno o più Networks tramite i menù Opzioni-Blocca e Opzioni-Elimina Sottoscrizone dalla pagina Visualizza Network";    
    
    // Italian body at the same id as English body 23. Bodies share ids across both arrays, so
    // getHelpText changes language without changing the id.
    italianHelp[23] = "I messaggi (o notifiche) sono messaggi di testo gratuiti che possono essere inviati ad altri utenti Talkbox. E' previsto l'invio a: singolo contatto, "
            + "gruppo di contatti, Network. I messaggi inviati compariranno nella cartella Outbox di chi invia e nella cartella Inobx di chi li riceve. "
            + "Per ogni messaggio inviato è anche possibile selezionare la Priorità per decide cosa fare in caso il messaggio non venga letto dal "
            + "destinatario (vedi voce Priorità per maggiori dettagli)";
    
    // Italian body for heading 2, with list items separated by "\n-" as in the English body 24.
    italianHelp[24] = "La funzione invia permette di Inviare ai propri Contatti, Gruppi o Networks "
            + "uno dei seguenti tipi di messaggio:\n"
            + "-Messaggio: è un messaggio istantaneo e gratuito inviabile a tutti gli utenti Talkbox presenti nei propri Contatti\n"
            + "-Foto: permette di scattare una foto e inviarla gratuitamente a tutti gli utenti Talkbox presenti nei propri Contatti\n"
            + "-Audio: permette di registrare una file audio e inviarlo gratuitamente a tutti gli utenti Talkbox presenti nei propri Contatti. Premere Registra per iniziare la registrazione "
            + "e Stop per fermarla, prima dell'invio è possibile ascoltare l'audio registrato, tramite Riproduci.\n"
            + "-Video: permette di registrare una file video e inviarlo gratuitamente a tutti gli utenti Talkbox presenti nei propri Contatti. Premere Registra per iniziare la registrazione "
            + "e Stop per fermarla, prima dell'invio è possibile visualizzare il video registrato, tramite Riproduci.\n"
            + "-File: Questa funzione permette di inviare un messaggio gratuitamente a tutti gli utenti Talkbox presenti nei propri Contatti, allegando un file presente nel proprio telefono.\n"
            + "-Sms: Permette l'invio di SMS a pagamento verso tutti. Visualizza la sezione SMS dell'Help per maggiori dettagli.";
    
    // Italian body for heading 3.
    italianHelp[25] = "La sezione Inbox contiene tutti I messaggi "
            + "ricevuti dagli altri utenti e dai Netwoks sottoscritti. Selezionare il messaggio per leggerlo. Dal menu' Opzioni è possibile:\n"
            + "-Inoltrare il messaggio a un contatto, gruppo o network, aggiungendo opzionalmente un messaggio personale\n"
            + "-Rispondere al mittente. In caso di Network il messaggio verrà inviato a tutti gli utenti sottoscritti al Network, "
            + "in caso di Gruppo il messaggio verrà  inviato al solo mittente originario.\n"
            + "-Cancellare il messaggio ricevuto";
    
    // Italian body for heading 5.
    italianHelp[26] = "Il gestore Upload permette di verificare lo stato "
            + "dei messaggi in uscita; in caso di invio file, immagini o video, "
            + "l'operazione potrebbe richiedere un tempo considerevole, in base alla grandezza degli allegati da trasferire, tramite il gestore upload è possibile verificare lo stato di invio.";
    
    // Italian body for heading 6.
    italianHelp[27] = "La sezione Inviati contiene gli ultimi 10 messaggi/sms inviati. E' possibile aprire I messaggi per visualizzarne il contenuto."
            + " Dal menù Opzioni è inoltre possibile caricare e visualizzare i messaggi più vecchi.";
    
    // Italian body for heading 7.
    italianHelp[28] = "Tramite la priorità è possibile decidere di inviare una mail o un sms qualora il destinatario non legga il messaggio inviato "
            + "entro un determinato periodo di tempo. La priorità è impostabile:\n"
            + "-dal menù opzioni nella schermata di scelta del destinario (agisce sul singolo messaggio inviato)\n"
            + "-dal menù Impostazioni-Applicazione, attivabile dalla schermata principale tramite opzioni (agisce come impostazione di default per tutti i messaggi)";
    
    // Typographic quotes and accented letters appear directly in the literal, so the source has to
    // be compiled with the encoding it was saved in, or these characters turn into different ones
    // at run time.
    italianHelp[29] = "Nella sezione Contatti sono presenti tutti i contatti confermati (ogni utente deve la prima volta accettare la vostra richiesta di amicizia) e non bloccati "
            + "all'interno del gruppo di utenti di Talkbox.\nE' disponibile la funzione “Aggiungi” tramite la quale è possibile ricercare altri utenti Talkbox e inviare loro la vostra richiesta di "
            + "amicizia. Tramite la funzione “Invita un amico” verrà inviato un sms al numero di telefono da voi selezionato per invitare il contatto a registrarsi su Talkbox.\nE' possibile inviare "
            + "messaggi, foto, audio, video e file solo agli utenti "
            + "presenti nei vostri Contatti.";
    
/** SMS **/    
    italianHelp[30] = "Gli SMS di Talkbox sono sms a tutti gli effetti, "
            + "possono essere inviati in tutto il mondo (ad eccezione di: Trinidad e Tobago, telefoni satellitari..) e a qualsiasi destinatario:\n"
            + "-in caso di invio ad un utente di Talkbox (presente nei vostri contatti) non è necessario inserire il numero di telefono, "
            + "sarà sufficiente selezionare il nome utente nella finestra di scelta destinatario durante Invio-SMS\n"
            + "-in caso di invio a un destinatario esterno a Talkbox, utilizzare il menù: Invia-SMS e dopo aver digitato "
            + "il messaggio selezionare Iniva a...-Opzioni-Nuovo Numero. Digitare il numero SMS del destinatario ed eventuale Soprannome, "
            + "quest'ultimo servirà a identificare il vostro contatto che dopo il primo invio sarà automaticamente aggiunto in SMS Book.";
    
    // Contains en dashes, which are also non-ASCII characters subject to the same source-encoding
    // requirement. The "(5/10)" sample is literal text here as in English body 31.
    italianHelp[31] = "E' possibile visualizzare il numero di crediti SMS disponibili nei seguenti punti:\n"
            + "-dalla pagina di invio SMS – Messaggio (5/10) significa 5 crediti residui su un totale di 10.\n"
            + "-dal menu' Impostazioni (attivabile tramite menù Opzioni dalla Pagina Iniziale) – Account- Crediti SMS";
        
    // Italian body for heading 12.
    italianHelp[32] = "E' possibile acquistare crediti SMS dalla sezione web di Talkbox (www.talkbox.example) entrando con il vostro utente/password e "
            + "selezionando “Compra” nella barra superiore a fianco del numero di sms disponibili.";
    
    // Italian body for heading 13. Its wording adds a condition about a chosen nickname and omits
    // the closing sentence about the web version, so the two languages are not word-for-word here.
    italianHelp[33] = "SMS Book contiene tutti i destinatari non registrati su Talkbox a cui è stato inviato un SMS e per cui è stato scelto un soprannome. "
            + "I contatti di SMS Book appariranno tra i destinatari durante l'invio di sms. Al momento non è possibile cancellare o modificare i contatti di SMS Book da mobile.";
    
/** News **/    
    italianHelp[34] = "Nella sezione News sono presenti i feed rss a cui sei sottoscritto. Selezionando il nome del feed, veranno caricate le notizie relative. "
            + "Tramite il menu' Opzioni è possibile aggiungere un nuovo feed  o eliminare quelli già sottoscritti.";
    
    // Italian body for heading 16. The example feed addresses are literal text, as in the English
    // body 35.
    italianHelp[35] = "Per aggiungere un nuovo feed rss, dalla sezione News, selezionare Opzioni-Nuovo feed; di seguito alcuni esempi di feed rss: http://blog.example/feeds/posts/default "
            + "or http://www.ibtimes.com/rss/articles/topnews/all.rss";
    
    // Italian body for heading 17.
    italianHelp[36] = "RSS (Rich Site Summary) è un formato per distribuire contenuti periodicamente, moltissimi siti correlati alle notizie, blogs e altri distibuiscono I loro contenuti "
            + "tramite i feed rss. Cerca RSS nei siti che ti interessano e copia il link in Aggiungi feed di Talkbox.";
 
/** Reminders **/
    italianHelp[37] = "I promemoria permettono di impostare eventi per i quali si desidere essere avvisati via email o sms. Per creare un nuovo promemoria "
            + "selezionare “Aggiungi” dal menu' Opzioni; inserire il nome dell'evento e premere “Successivo”, nella pagina seguente selezionare il Tipo "
            + "Evento tra: settimanale,mensile,annuale,personalizzato; per ogni promemoria scegliere il canale con cui si vuole ricevere la notifica alla "
            + "scadenza del promemoria (email o sms) e impostare data e ora.\n"
            + "Per gli eventi personalizzati è possibile impostare tramite l'opzione “ripeti ogni” ogni quanto tempi ripetere il promemoria: es. "
            + "ogni 15 giorni , o 3 mesi, ecc... ";
    
    // Italian body for heading 20.
    italianHelp[38] = "I promemoria possono essere disabilitati tramite la funzione “Cambia Stato”. "
            + "Lo stato del promemoria è identificabile tramite il colore dell'icona relativa: colore intenso=stato attivo ; colore chiaro=stato inattivo";    
   
/** Settings **/
    italianHelp[39] = "Il menu' Impostazioni (attivabile dalla Pagina Iniziale tramite il menu' Opzioni) presenta i seguenti sottomenu':\n"
            + "Account: Visualizza username dell'utente connesso, lo stato di validazione del numero di telefono e I crediti SMS residui. Per acquistare " +
            "nuovi crediti visualizza sezione “Come comprare crediti SMS”\nApplicazione:\n"
            + "Da questa sezione è possibile:\n"
            + "\t-impostare l'applicazione in modo che premendo “esci” venga ridotta a icona anzichè uscire dall'applicazione.\n"
            + "\t-selezionare la lingua dell'applicazione (italiano/inglese) e \n"
            + "\t-impostare il default per la priorità (visualizza la sezione “Priorità” per avere più dettagli in merito.\n"
            + "Help: Visualizza il presente Help\n"
            + "About: Visualizza la versione dell'applicazione, la piattaforma mobile in uso, e le informazioni di Copyright e licenza\tcopyright e licenza.";
    
    
    } 
    
    /**
     * Picks the array by language, then indexes it with the same id. For example, getText(61)
     * gives "Invia" when language is "it" and "Send" otherwise. An unassigned Italian slot yields
     * null rather than the English text, because the Italian branch never consults the English
     * array.
     */
    public static String getText(int id) {
      // The null test comes before equals, so a language that was never set falls through to
      // English instead of throwing NullPointerException.
      if (language!=null && language.equals("it")) {
    	  return italianStrings[id];
      }
      // English is the default branch, so any language value without an array of its own still
      // gets readable text instead of null.
      return englishStrings[id];
    }

    /**
     * Uses the same language test as getText, over the 40-slot help arrays. For example,
     * getHelpText(0) is "Networks" in either language, while getHelpText(1) is "Messaggi" for "it"
     * and "Messages" otherwise. Bodies start at id 22.
     */
    public static String getHelpText(int id) {
      if (language!=null && language.equals("it")) {
    	  return italianHelp[id];
      }
      return englishHelp[id];
    }

    /**
     * Names English in the current interface language. With "it", it returns "Inglese", shown next
     * to getItalianName's "Italiano"; with any other value it returns "English" next to "Italian".
     */
    public static String getEnglishName() {
        if (language!=null && language.equals("it")) {
            return "Inglese";
        }
        return "English";
    }
    
    /**
     * Counterpart of getEnglishName: together they give both language names, each written in
     * whichever single language is currently selected.
     */
    public static String getItalianName() {
        if (language!=null && language.equals("it")) {
            return "Italiano";
        }
        return "Italian";
    }
    
    /**
     * Fixed label outside the arrays, so it needs no id and cannot go out of range. The two
     * branches are not literal translations: the Italian text adds the word for link.
     */
    public static String getViewOriginalLabel() {
        if (language!=null && language.equals("it")) {
            return "Visualizza link originale";
        }        
        return "View original";
    }
              
    /**
     * Like every fixed label here, it reads language on each call rather than once at class load.
     * A label fetched again after language changes comes back in the new language, while a copy a
     * caller already stored keeps its old text.
     */
    public static String getBackLabel() {
        if (language!=null && language.equals("it")) {
            return "Indietro";
        }
        return "Back";
    } 
    
    /**
     * Both branches return the same word, so the result is the same for every value of language,
     * null included.
     */
    public static String getLoginLabel() {
        if (language!=null && language.equals("it")) {
            return "Login";
        }
        return "Login";
    } 
    
    /**
     * Same text in both languages, like getLoginLabel and getPasswordLabel.
     */
    public static String getUsernameLabel() {
        if (language!=null && language.equals("it")) {
            return "Username";
        }
        return "Username";
    }
    
    /**
     * Returns the same word for any language value.
     */
    public static String getPasswordLabel() {
        if (language!=null && language.equals("it")) {
            return "Password";
        }
        return "Password";
    }
    
    /**
     * Returns different text per language. Its companion getRememberPasswordLabel follows the same
     * pattern.
     */
    public static String getRememberUserLabel() {
        if (language!=null && language.equals("it")) {
            return "Ricorda username";
        }
        return "Remember user";
    }
    
    /**
     * Uses the same language test as getRememberUserLabel; the two labels differ only in the noun.
     */
    public static String getRememberPasswordLabel() {
        if (language!=null && language.equals("it")) {
            return "Ricorda password";
        }
        return "Remember passwd";
    }
    
    /**
     * Fixed label; "it" gives the Italian plural noun, and anything else gives the English one.
     */
    public static String getDocumentsLabel() {
        if (language!=null && language.equals("it")) {
            return "Documenti";
        }
        return "Documents";
    }
    
    /**
     * Text for a view with nothing to show. It is separate from id 62 in the arrays, which carries
     * a similar message under an id.
     */
    public static String getNoContentMessage() {
        if (language!=null && language.equals("it")) {
            return "Nessun contenuto disponibile";
        }
        return "No content available";
    }
      
    /**
     * Title text. The matching body is getNewVersionMessage, and both follow the same language
     * test, so they always come back in the same language for a given value of language.
     */
    public static String getUpdateRequestTitle() {
        if (language!=null && language.equals("it")) {
            return "Aggiornamento richiesto";
        }
        return "Update request";
    }
    
    
    /**
     * Phrased as a yes/no question in both languages. It ends with a question mark, so callers
     * need not add punctuation.
     */
    public static String getNewVersionMessage() {
        if (language!=null && language.equals("it")) {
            return "Nuova versione disponibile. Aggiornare ora?";
        }
        return "New version is available. Update now?";
    }
    
    /**
     * Returns the same word for any language value.
     */
    public static String getOkLabel() {
        if (language!=null && language.equals("it")) {
            return "Ok";
        }
        return "Ok";
    }
    
    /**
     * Returns the same word for any language value.
     */
    public static String getNoLabel() {
        if (language!=null && language.equals("it")) {
            return "No";
        }
        return "No";
    }
   
    /**
     * Both texts end with an ellipsis, marking work in progress.
     */
    public static String getLoadingMessage() {
        if (language!=null && language.equals("it")) {
            return "Caricamento...";
        }
        return "Loading...";
    }
    
    /**
     * Message for an error code that has no specific text. It does not take or show the code
     * itself.
     */
    public static String getUndefinedErrorMessage() {
        if (language!=null && language.equals("it")) {
            return "Codice errore non definito.";
        }
        return "Error code is not defined.";
    }
    
    /**
     * The two texts differ in detail: the English one names the server, and the Italian one asks
     * the user to repeat the operation. Both ask the user to check network coverage.
     */
    public static String getConnectionErrorMessage() {
        if (language!=null && language.equals("it")) {
            return "Si è verificato un problema di connessione, verificare la copertura di rete e ripetere l'operazione";
        }
        return "There was a problem connecting to the server. Please check your network coverage and try again.";
    }
    
    /**
     * Short title text; the longer error wording comes from getConnectionErrorMessage or from the
     * indexed texts.
     */
    public static String getErrorTitle() {
        if (language!=null && language.equals("it")) {
            return "Errore";
        }
        return "Error";
    }
    
    /**
     * Fixed label; unlike the indexed texts, it has no id, so it cannot be reached through
     * getText.
     */
    public static String getSettingsLabel() {
        if (language!=null && language.equals("it")) {
            return "Impostazioni";
        }
        return "Settings";
    }
    
    /**
     * Ends with a colon in both languages, so callers should not append another. It differs from
     * id 253, which holds the same word without a colon.
     */
    public static String getLanguageLabel() {
        if (language!=null && language.equals("it")) {
            return "Lingua:";
        }
        return "Language:";
    }
            
    /**
     * Returns the same word for any language value.
     */
    public static String getLogoutLabel() {
        if (language!=null && language.equals("it")) {
            return "Logout";
        }
        return "Logout";
    } 
    
    /**
     * Returns the same word for any language value.
     */
    public static String getAboutLabel() {
        if (language!=null && language.equals("it")) {
            return "About";
        }
        return "About";
    } 
    
    /**
     * Fixed label following the same language test as the others.
     */
    public static String getExitLabel() {
        if (language!=null && language.equals("it")) {
            return "Esci";
        }
        return "Exit";
    }
    
    /**
     * Short preposition label; it returns "Da" for "it" and "From" otherwise, with no trailing
     * colon or space.
     */
    public static String getFromLabel() {
        if (language!=null && language.equals("it")) {
            return "Da";
        }
        return "From";
    }
    
    /**
     * Singular noun label. The help headings at id 1 hold the plural forms in each language.
     */
    public static String getMessageLabel() {
        if (language!=null && language.equals("it")) {
            return "Messaggio";
        }
        return "Message";
    }
    
    /**
     * Returns a verb plus noun in both languages, built from the same noun returned by
     * getMessageLabel.
     */
    public static String getReadMessageLabel() {
        if (language!=null && language.equals("it")) {
            return "Leggi messaggio";
        }
        return "Read Message";
    }
    
    /**
     * Longer form of getForwardLabel: the verb plus the noun.
     */
    public static String getForwardMessageLabel() {
        if (language!=null && language.equals("it")) {
            return "Inoltra messaggio";
        }
        return "Forward Message";
    }    

    /**
     * Bare verb only. With "it" it returns "Inoltra", the same verb that begins
     * getForwardMessageLabel's Italian text, and id 42 pairs this verb with the word for news.
     */
    public static String getForwardLabel() {
        if (language!=null && language.equals("it")) {
            return "Inoltra";
        }
        return "Forward";
    }    
}

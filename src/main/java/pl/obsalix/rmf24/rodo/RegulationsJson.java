package pl.obsalix.rmf24.rodo;

import java.util.List;

/**
 * Odpowiedz getRegulations: lista regulaminow.
 */
public class RegulationsJson extends BaseJsonData<List<Regulation>> {

}
